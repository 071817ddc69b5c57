package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * A room tag the owner can pick in the room settings.
 */
@Data
public class RoomSettingTabInfo {
    private int id;
    private String name;
}
