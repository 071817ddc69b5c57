package com.dratavan.xchat_android_core.player.bean;

import java.util.List;

import lombok.Data;

/**
 * A song found on the device.
 */
@Data
public class LocalMusicInfo {
    private String songName;
    private List<String> artistNames;
    /** ms */
    private long duration;
    private boolean inPlayerList;
}
