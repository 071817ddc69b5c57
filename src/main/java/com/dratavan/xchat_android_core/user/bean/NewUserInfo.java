package com.dratavan.xchat_android_core.user.bean;

import lombok.Data;

/**
 * A newly joined user, as listed for finding people.
 */
@Data
public class NewUserInfo {
    private long uid;
    private String nick;
    private String avatar;
    /** 1 male, 2 female */
    private int gender;
    private int age;
    private String userDesc;
    private String userTag;
    private long createTime;
    private boolean inRoom;
    private boolean liked;
}
