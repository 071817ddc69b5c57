/*
 * Holds one prize entry, as listed in OpenBoxResult: name, image URL, level, count, key count,
 * platform value, a type description, a crit flag and a creation time.
 */
package com.dratavan.xchat_android_core.room.bean;

public class PrizeInfo {

    private String createTime;
    private int keyNum;
    private int platformValue;
    private String prizeName;
    private int prizeNum;
    private String prizeTypeDesc;
    private boolean triggerCrit;
    private String prizeImgUrl;
    private int prizeLevel;


    /**
     * Sets only the image URL and level; every other field keeps its default: null strings, zero
     * numbers and false for triggerCrit.
     */
    public PrizeInfo(String prizeImgUrl, int prizeLevel) {
        this.prizeImgUrl = prizeImgUrl;
        this.prizeLevel = prizeLevel;
    }

    /**
     * Leaves every field at its default so the object can be filled later through the setters.
     */
    public PrizeInfo() {

    }


    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    /**
     * createTime stays a raw string; nothing here parses it or checks its format.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public int getPlatformValue() {
        return platformValue;
    }

    public void setPlatformValue(int platformValue) {
        this.platformValue = platformValue;
    }

    public String getPrizeTypeDesc() {
        return prizeTypeDesc;
    }

    public void setPrizeTypeDesc(String prizeTypeDesc) {
        this.prizeTypeDesc = prizeTypeDesc;
    }

    public boolean isTriggerCrit() {
        return triggerCrit;
    }

    public void setTriggerCrit(boolean triggerCrit) {
        this.triggerCrit = triggerCrit;
    }
}
