package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One gift sent to one receiver.
 */
@Data
public class GiftReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
    private long targetUid;
    private String targetNick;
    private String targetAvatar;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;
    /** a lucky gift's summary: how many received one, and their summed price */
    private int personCount;
    private int totalCoin;
}
