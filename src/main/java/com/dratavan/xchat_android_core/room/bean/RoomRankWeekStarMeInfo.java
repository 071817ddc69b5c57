package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * The user's own place on a week-star ranking (seqNo 0: not ranked).
 */
@Data
public class RoomRankWeekStarMeInfo {
    private int seqNo;
    private long totalNum;
    private String avatar;
    private String nick;
}
