package com.dratavan.xchat_android_core.room.box.bean;

/**
 * The crit activity on its own, as its own request answers it: the same fields as
 * BoxActInfo's openBoxCritAct.
 */
public class BoxCritActInfo extends BoxActInfo.OpenBoxCritActBean {
}
