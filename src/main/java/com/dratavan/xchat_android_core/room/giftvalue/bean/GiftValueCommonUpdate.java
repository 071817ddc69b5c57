/*
 * Wraps gift-value results from several gift-receive shapes into one update object that
 * GiftValueMrg.updateMicQueueCharm consumes. Each static factory returns null for null input.
 * Otherwise it marks the update as a gold gift and builds a fresh RoomGiftValue carrying the
 * source's per-user value list and its currentTime version stamp. The version stamp is what lets
 * stale updates be dropped later.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean;

import com.dratavan.xchat_android_core.gift.bean.GiftMultiReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

import lombok.Data;

@Data
public class GiftValueCommonUpdate {

    /**
     * Set to true by every factory in this class.
     */
    private boolean isGoldGift;
    private RoomGiftValue roomGiftValue; // 礼物值集合

    /**
     * Copies the list reference, not the entries, so the new RoomGiftValue and the source share
     * one list; changes made through either are visible in both.
     */
    public static GiftValueCommonUpdate transformMagic(RoomGiftValue roomGiftValue) {
        if (roomGiftValue == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        update.setGoldGift(true);
        RoomGiftValue newRoomGiftValue = new RoomGiftValue();
        newRoomGiftValue.setGiftValueVos(roomGiftValue.getGiftValueVos());
        newRoomGiftValue.setCurrentTime(roomGiftValue.getCurrentTime());
        update.setRoomGiftValue(newRoomGiftValue);
        return update;
    }

    /**
     * Overloads are picked by the argument's static type; each one copies the same two fields,
     * giftValueVos and currentTime, from its source.
     */
    public static GiftValueCommonUpdate transformGift(GiftReceiveInfo giftReceiveInfo) {
        if (giftReceiveInfo == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        update.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(giftReceiveInfo.getGiftValueVos());
        roomGiftValue.setCurrentTime(giftReceiveInfo.getCurrentTime());
        update.setRoomGiftValue(roomGiftValue);
        return update;
    }

    public static GiftValueCommonUpdate transformGift(MultiGiftReceiveInfo code) {
        if (code == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        update.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(code.getGiftValueVos());
        roomGiftValue.setCurrentTime(code.getCurrentTime());
        update.setRoomGiftValue(roomGiftValue);
        return update;
    }

    public static GiftValueCommonUpdate transformGift(GiftMultiReceiverInfo multiReceiverInfo) {
        if (multiReceiverInfo == null) {
            return null;
        }
        GiftValueCommonUpdate update = new GiftValueCommonUpdate();
        update.setGoldGift(true);
        RoomGiftValue roomGiftValue = new RoomGiftValue();
        roomGiftValue.setGiftValueVos(multiReceiverInfo.getGiftValueVos());
        roomGiftValue.setCurrentTime(multiReceiverInfo.getCurrentTime());
        update.setRoomGiftValue(roomGiftValue);
        return update;
    }
}
