package com.dratavan.xchat_android_core.gift.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * What one receiver got out of a lucky bag sent to the whole mic.
 */
@Data
public class MultiLuckyGiftReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private int giftId;
    private int giftNum;
    @SerializedName("gift")
    private GiftInfo giftInfo;
}
