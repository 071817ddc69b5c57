package com.dratavan.xchat_android_core.room.bean;

import lombok.Data;

/**
 * The gift a week-star ranking counts.
 */
@Data
public class RoomRankWeekStarGiftInfo {
    private String giftName;
    private String picUrl;
}
