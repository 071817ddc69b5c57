/*
 * One spending record: gold spent, its time, display text, and the gift with its receiver's nick.
 */
package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * 支出记录(送礼、充值)
 */
@Data
public class ExpendInfo {
    private long goldNum;
    private long recordTime;
    private String showStr;
    private String targetNick;
    private String giftName;
    private String giftPic;
}
