/*
 * Plain holder for three ints, keyPrice, keyNum and goldNum, with getters and setters; nothing is
 * checked, so zero or negative values pass through, and unset fields read as 0.
 */
package com.dratavan.xchat_android_core.room.bean;

public class KeyInfo {

    private int keyPrice;
    private int keyNum;
    private int goldNum;

    public int getKeyPrice() {
        return keyPrice;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }


}
