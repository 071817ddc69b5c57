package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * The room recommended to a user who has just completed their profile.
 */
@Data
public class UserRecommendRoomInfo {
    private long recommendRoomUid;
}
