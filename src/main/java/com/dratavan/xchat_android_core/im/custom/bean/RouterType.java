/*
 * Defines the int codes for jump destinations as compile-time constants. Java inlines such
 * constants into the code that uses them, so changing a value requires rebuilding that code.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * 跳转类型定义
 *
 */

public class RouterType {
    // 进房
    public static final int ROOM = 1;
    // H5页面
    public static final int H5 = 2;
    // 钱包
    public static final int WALLET = 3;
    // 拆开红包
    public static final int RED = 4;

    // 充值
    public static final int RECHARGE = 5;

    // 个人信息
    public static final int PERSON = 6;

    // 爱车
    public static final int CAR = 7;

    // 装扮
    public static final int DECORATION = 8;

    // 系统消息
    public static final int SYS_MSG = 9;

    // 家族
    public static final int FAMILY = 10;

    // 团队
    public static final int TEAM = 11;

    // 背包
    public static final int BG = 12;

    // 新手训练营
    public static final int NEW_USER = 13;

    // 邀请有礼
    public static final int INVITATION = 14;

    // 大厅界面
    public static final int PUBLIC_CHAT_HALL = 15;

    public static final int BINDING_ALI_PAY_ACCOUNT = 16;

    public static final int BINDING_PHONE = 17;

    public static final int SETTING_PAY_PWD = 18;

    //温馨提示-宝箱
    public static final int BOX = 21;

    /**
     * Declared after BOX although its value is lower. All values shown are distinct, so the order
     * of declaration carries no meaning.
     */
    public static final int MY_RECOMMEND = 20;

    public static final int VOICE_IN_APP = 23;

    public static final int VOICE = 24;

    public static final int TOPIC = 25;
}
