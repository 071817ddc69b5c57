package com.dratavan.xchat_android_core.player.event;

/**
 * 当前音频更新
 */

public class CurrentMusicUpdateEvent {
}
