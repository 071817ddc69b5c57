/*
 * Serializable record of one gift sent to several targets: sender uid, nick and avatar, the
 * receiver list, gift id, count and GiftInfo, IndexGiftValue entries and a time value, with
 * Lombok-generated accessors.
 */
package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftMultiReceiverInfo implements Serializable {

    private long uid;
    private String nick;
    private String avatar;
    private List<GiftReceiver> targetUsers;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;

}
