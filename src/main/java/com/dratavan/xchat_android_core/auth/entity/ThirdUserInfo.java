/*
 * Profile returned by a third-party sign-in. Lombok generates its accessors, equals, hashCode and
 * toString.
 */
package com.dratavan.xchat_android_core.auth.entity;

import lombok.Data;

/**
 * 第三方登录拿到的用户资料
 */
@Data
public class ThirdUserInfo {
    private String platform;
    private String userName;
    /** "m" for male */
    private String userGender;
    private String userIcon;
}
