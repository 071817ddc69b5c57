package com.dratavan.xchat_android_core.room.giftvalue;

import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import io.reactivex.y;

/**
 * Each call targets the current room's uid. Only mic uid, account and position come from the
 * caller.
 */
public interface IGiftValueModel {

    y<String> openGiftValue(boolean open);

    y<String> upMic(long micAccount, int micPosition);

    y<String> downMic(int micPosition, String account);

    y<RoomGiftValue> getAll();

    y<RoomGiftValue> clearSingleMicValue(long micUid);

    long getCurrentTimeVersion();

    void setCurrentTimeVersion(long currentTimeVersion);
}
