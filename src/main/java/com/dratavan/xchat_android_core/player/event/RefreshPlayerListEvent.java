package com.dratavan.xchat_android_core.player.event;

/**
 * 刷新音频列表
 */
public class RefreshPlayerListEvent {
}
