// Stand-in for the IM SDK: an audio player; it keeps the file to play and the listener to tell.
package com.netease.nimlib.sdk.media.player;

public class AudioPlayer {
    private String dataSource;
    private OnPlayListener listener;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }
}
