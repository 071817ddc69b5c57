package com.dratavan.xchat_android_core.pay.bean;

/**
 * 充值商品: one product of the charge list.
 */
public class ChargeBean {
    public int chargeProdId;
    public String prodName;
    public String prodDesc;
    public int money;
    public boolean isSelected;

    public int getMoney() {
        return money;
    }
}
