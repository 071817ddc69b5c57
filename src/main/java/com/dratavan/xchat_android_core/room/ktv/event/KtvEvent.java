/*
 * Carries a karaoke change as an int type code from the constants below, optionally with the song
 * it concerns. newInstance and the chainable setMusicInfo build an event in one expression. The
 * type is not checked, so any int is accepted.
 */
package com.dratavan.xchat_android_core.room.ktv.event;

import android.support.annotation.Nullable;

import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;

public class KtvEvent {

    public static final int CLOSE_KTV_MODEL = 1;

    public static final int SWITCH_MUSIC = 2;

    public static final int POP_MUSIC = 3;

    public static final int ADD_MUSIC = 4;

    public static final int DELETE_USER_CHOOSE_MUSIC = 5;

    public static final int DELETE_USER_ALL_MUSIC = 6;
    /**
     * 空歌
     */
    public static final int NO_MUSIC = 7;
    public static final int STOP = 8;

    public static final int CONTINUE = 9;

    public static final int ADD_MUSIC_BY_USER = 10;

    public static final int MUSIC_UPDATE = 11;

    public static final int MUSIC_COMPLETE = 12;

    /**
     * Mutable through setType, so an event object can be given a new type after creation.
     */
    private int type;
    @Nullable
    private MusicInfo musicInfo;

    public static KtvEvent newInstance(int type, MusicInfo musicInfo) {
        return new KtvEvent(type).setMusicInfo(musicInfo);
    }

    public KtvEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    /**
     * Returns this so the call can be chained after the constructor, as newInstance does.
     */
    public KtvEvent setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        return this;
    }

    @Override
    public String toString() {
        return "KtvEvent{" +
                "type=" + type +
                ", musicInfo=" + musicInfo +
                '}';
    }
}
