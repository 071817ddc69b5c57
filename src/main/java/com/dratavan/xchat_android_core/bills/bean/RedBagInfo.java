/*
 * One red packet record: the amount, its creation time and a type label.
 */
package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * 红包记录
 */
@Data
public class RedBagInfo {
    private double packetNum;
    private long createTime;
    private String typeStr;
}
