package com.dratavan.xchat_android_core.player.event;

/**
 * 当前播放
 */

public class MusicPlayingEvent {
}
