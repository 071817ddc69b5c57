package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * 礼物墙: one gift a user has received, and how many times.
 */
@Data
public class GiftWallInfo {
    private int giftId;
    private String giftName;
    private String picUrl;
    private int reciveCount;
}
