package com.dratavan.xchat_android_core.withdraw.bean;

/**
 * The wallet after a withdraw exchange: the diamonds left.
 */
public class ExchangerInfo {
    public double diamondNum;
}
