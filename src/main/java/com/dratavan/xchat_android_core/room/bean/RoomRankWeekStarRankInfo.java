package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * One user of a week-star ranking.
 */
@Data
public class RoomRankWeekStarRankInfo {
    private long uid;
    private long erbanNo;
    private int seqNo;
    private long totalNum;
    private String avatar;
    private String nick;
}
