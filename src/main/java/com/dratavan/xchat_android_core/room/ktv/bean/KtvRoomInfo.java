package com.dratavan.xchat_android_core.room.ktv.bean;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * A room of the KTV room list.
 */
public class KtvRoomInfo extends RoomInfo {
}
