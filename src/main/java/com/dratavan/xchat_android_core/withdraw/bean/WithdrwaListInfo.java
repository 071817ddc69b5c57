/*
 * One withdraw product: its id, label, diamond cost and a selection flag, all held in public
 * fields.
 */
package com.dratavan.xchat_android_core.withdraw.bean;

/**
 * 提现商品: cashProdName reads like "100钻=￥10".
 */
public class WithdrwaListInfo {
    public int cashProdId;
    public String cashProdName;
    public double diamondNum;
    public boolean isSelected;

    public String getCashProdName() {
        return cashProdName;
    }
}
