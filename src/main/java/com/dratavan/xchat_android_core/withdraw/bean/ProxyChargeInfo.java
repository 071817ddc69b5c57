/*
 * Mutable holder of six int values, with a plain getter and setter for each field and no other
 * logic.
 */
package com.dratavan.xchat_android_core.withdraw.bean;

public class ProxyChargeInfo {
    /**
     * Typed int, while the other beans in this package use long for uid.
     */
    private int uid;
    /**
     * The amount and gold fields are all ints, and their setters do no unit or range checks.
     */
    private int totalChargeAmount;
    private int totalChargeGold;
    private int totalTransferGold;
    private int balanceGold;
    /**
     * No status values are defined in this class; the value is stored exactly as given.
     */
    private int status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTotalChargeAmount() {
        return totalChargeAmount;
    }

    public void setTotalChargeAmount(int totalChargeAmount) {
        this.totalChargeAmount = totalChargeAmount;
    }

    public int getTotalChargeGold() {
        return totalChargeGold;
    }

    public void setTotalChargeGold(int totalChargeGold) {
        this.totalChargeGold = totalChargeGold;
    }

    public int getTotalTransferGold() {
        return totalTransferGold;
    }

    public void setTotalTransferGold(int totalTransferGold) {
        this.totalTransferGold = totalTransferGold;
    }

    public int getBalanceGold() {
        return balanceGold;
    }

    public void setBalanceGold(int balanceGold) {
        this.balanceGold = balanceGold;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
