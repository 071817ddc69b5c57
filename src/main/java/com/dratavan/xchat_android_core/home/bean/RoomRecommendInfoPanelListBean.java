package com.dratavan.xchat_android_core.home.bean;

/**
 * A panel of a home room entry; no caller reads its content.
 */
public class RoomRecommendInfoPanelListBean {
}
