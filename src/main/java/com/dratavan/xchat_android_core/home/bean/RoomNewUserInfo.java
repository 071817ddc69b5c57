package com.dratavan.xchat_android_core.home.bean;

import lombok.Data;

/**
 * A new user shown on the home's 萌新 page; active means online now.
 */
@Data
public class RoomNewUserInfo {
    private long uid;
    private String nick;
    private String avatar;
    /** 1 male */
    private int gender;
    private long birth;
    private boolean active;
}
