package com.dratavan.xchat_android_core.room.giftvalue;

import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

import io.reactivex.Single;

/**
 * Controls a room's gift-value display: switching it on or off, reporting mic changes, reading or
 * clearing values, and storing a caller-managed time version.
 */
public interface IGiftValueModel {

    Single<String> openGiftValue(boolean open);

    Single<String> upMic(long micAccount, int micPosition);

    Single<String> downMic(int micPosition, String account);

    Single<RoomGiftValue> getAll();

    Single<RoomGiftValue> clearSingleMicValue(long micUid);

    long getCurrentTimeVersion();

    void setCurrentTimeVersion(long currentTimeVersion);
}
