/*
 * One income record: its time, the gold, diamond and money amounts, both users' nicks and avatars,
 * and the gift.
 */
package com.dratavan.xchat_android_core.bills.bean;

import lombok.Data;

/**
 * 收入记录(礼物、聊天、提现)
 */
@Data
public class IncomeInfo {
    private long recordTime;
    private long goldNum;
    private double diamondNum;
    private double money;
    private String userNick;
    private String userAvatar;
    private String targetNick;
    private String targetAvatar;
    private String giftName;
    private String giftPic;
}
