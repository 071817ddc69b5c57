package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * The current room's place on the half-hour ranking (seqNo 0: not ranked).
 */
@Data
public class RoomRankHalfHourMeInfo {
    private int seqNo;
    private long totalNum;
    private String avatar;
    private String roomTitle;
}
