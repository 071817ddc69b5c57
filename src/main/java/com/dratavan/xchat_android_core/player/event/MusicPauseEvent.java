package com.dratavan.xchat_android_core.player.event;

/**
 * 当前音频暂停
 */

public class MusicPauseEvent {
}
