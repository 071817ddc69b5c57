/*
 * Holds a singleton list of songs and announces changes on the default EventBus. Adding a song
 * marks the song and posts a refresh event. Stopping ends mixing in the RTC engine and posts a
 * stop event, but leaves the list untouched.
 */
package com.dratavan.xchat_android_core.player;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.player.bean.LocalMusicInfo;
import com.dratavan.xchat_android_core.player.event.MusicStopEvent;
import com.dratavan.xchat_android_core.player.event.RefreshPlayerListEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's background music: the list of songs to play, mixed into the voice channel.
 */
public class PlayerModel extends BaseModel {
    private static final PlayerModel INSTANCE = new PlayerModel();
    private final List<LocalMusicInfo> playerList = new ArrayList<>();

    public static PlayerModel get() {
        return INSTANCE;
    }

    private PlayerModel() {
    }

    public void addMusicToPlayerList(LocalMusicInfo musicInfo) {
        // Duplicates are caught by the song's own inPlayerList flag, not by searching playerList.
        // The same object added twice is stored once, but a copy with the flag false would be
        // added again.
        if (musicInfo.isInPlayerList()) return;
        musicInfo.setInPlayerList(true);
        playerList.add(musicInfo);
        EventBus.getDefault().post(new RefreshPlayerListEvent());
    }

    /**
     * Stops the music mixed into the channel.
     */
    public void stop() {
        // Only playback ends here; playerList and each song's inPlayerList flag keep their state.
        RtcEngineManager.get().stopAudioMixing();
        EventBus.getDefault().post(new MusicStopEvent());
    }
}
