package com.dratavan.xchat_android_core.room.ktv.bean;

import lombok.Data;

/**
 * 一首歌: the song, who asked for it (uid, userNick, avatar) and who last acted on it (operation*).
 */
@Data
public class MusicInfo {
    private long musicId;
    private String musicName;
    private String singer;
    private String cover;
    private String musicUrl;
    private String uploader;
    /** seconds */
    private int duration;
    private String durationFormat;
    private long uid;
    private String userNick;
    private String avatar;
    private long operationUid;
    private String operationNick;
}
