/*
 * A gift's catalogue entry, including price, effects, flags and its count in the backpack.
 */
package com.dratavan.xchat_android_core.gift.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * 礼物信息
 */
@Data
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private int goldPrice;
    private String giftUrl;
    private int giftType;
    /**
     * 背包中的数量
     */
    private int count;
    private int level;
    /**
     * Gson reads this flag from either "isNobleGift" or "nobleGift" and always writes it as
     * "isNobleGift".
     */
    @SerializedName(value = "isNobleGift", alternate = "nobleGift")
    private boolean isNobleGift;
    private boolean hasEffect;
    private String vggUrl;
    private boolean hasLatest;
    private boolean hasTimeLimit;
    private boolean isSendMsg;
}
