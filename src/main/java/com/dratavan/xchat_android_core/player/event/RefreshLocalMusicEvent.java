package com.dratavan.xchat_android_core.player.event;

/**
 * 刷新本地音乐列表
 */

public class RefreshLocalMusicEvent {
}
