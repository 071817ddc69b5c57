/*
 * Holds the result of one box-opening draw: gold spent, keys remaining, a gold amount and the list
 * of PrizeInfo items won; the gold values are doubles, the key count an int.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.util.List;

/**
 * 宝箱抽奖返回数据
 */
public class OpenBoxResult {

    private double spendGold;
    private int remainKeyNum;
    private double goldNum;
    private List<PrizeInfo> prizeItemList;

    /**
     * Returns the stored list itself, which is null until set; changes made through it change this
     * object.
     */
    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public void setPrizeItemList(List<PrizeInfo> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }

    public double getSpendGold() {
        return spendGold;
    }

    public void setSpendGold(double spendGold) {
        this.spendGold = spendGold;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    public void setRemainKeyNum(int remainKeyNum) {
        this.remainKeyNum = remainKeyNum;
    }

    public double getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(double goldNum) {
        this.goldNum = goldNum;
    }


}
