package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import io.realm.RealmObject;
import lombok.Data;

/**
 * One of a user's places on the rankings, kept in UserInfo's userRankList.
 */
@Data
public class UserRankInfo extends RealmObject implements Serializable {
    /** "total", "day" or "week" */
    private String rankingType;
    private String avatar;
}
