/*
 * Carries one family member's profile for member lists: identity, gender code, position (10 for
 * patriarch, 0 for member), donated silver coins, and noble and level details. isSelect is
 * client-side selection state that starts false; Lombok generates accessors, equals and hashCode.
 */
package com.dratavan.xchat_android_core.family.bean;

import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 家族成员信息
 */
@Data
public class FamilyMemberInfo implements Serializable {
    /**
     * Codes held in the gender field.
     */
    public static final int GENDER_BOY = 1;//男
    public static final int GENDER_GIRL = 0;//女
    //成员
    public static final int LEVEL_MEMBER = 0;
    //族长
    public static final int LEVEL_PATRIARCH = 10;

    //用户id
    private long uid;
    //用户昵称
    private String name;
    //性别
    private int gender;
    //头像
    private String icon;
    //职位  族长：10 ;成员：0
    private int position;
    //家族成员捐赠的银币
    private long money;
    //用户号
    private long erbanNo;
    //是否选择
    private boolean isSelect = false;

    private NobleInfo nobleUsers;

    private UserLevelVo userLevelVo;
}
