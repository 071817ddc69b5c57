package com.dratavan.xchat_android_core.statistic;

/**
 * Page identifiers. Only the string values are sent at runtime, so keep them stable when renaming
 * a field.
 */
public interface StatID {

    /** 中间tab的首页. */
    String HOME = "home";

    /** 中间tab的发现页. */
    String FIND = "find";

    /** 中间tab我的页面的钱包页面. */
    String MY_COIN = "my_coin";

    /** . 轻语圈 */
    String CUTE_CIRCLE = "cute_circle";

    /** 中间tab的盒子页面. */
    String BOX = "box";

    /** 房间界面退出.(中退未接通还是接通成功
     * 和主播连麦退出.(连麦中退出还是待连麦时退出)
     * 语音房间退出.（各种退出）*/
    String ROOM = "room";

    /** 首次运行弹窗选择用户类型. */
    String SEX = "sex";

    /** 新人页面. */
    String NEW_USER = "newuser";

    /** 登录页. */
    String LOGIN = "login";

    /** 资讯页. */
    String INFORMATION = "information";
}
