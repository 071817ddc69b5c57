/*
 * Serializable record of one gift event aimed at several users: a uid with nick and avatar, the
 * list of target uids, gift id, count and details, plus per-target gift values and a time.
 */
package com.dratavan.xchat_android_core.gift.bean;

import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MultiGiftReceiveInfo implements Serializable{
    private long uid;
    private List<Long> targetUids;
    private int giftId;
    private int giftNum;
    private String nick;
    private String avatar;
    private GiftInfo gift;
    private List<IndexGiftValue> giftValueVos;
    private long currentTime;
}
