/*
 * One user's id and gift value, an entry in RoomGiftValue's list.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IndexGiftValue implements Serializable {
    private long uid;
    private long giftValue;
}
