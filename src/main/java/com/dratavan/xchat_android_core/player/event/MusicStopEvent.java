package com.dratavan.xchat_android_core.player.event;

/**
 * 当前播放停止
 */

public class MusicStopEvent {
}
