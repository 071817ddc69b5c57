package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * One room of the half-hour ranking; uid is the room owner's.
 */
@Data
public class RoomRankHalfHourRankInfo {
    private long uid;
    private int seqNo;
    private long totalNum;
    private String avatar;
    private String roomTitle;
}
