// Stand-in for the IM SDK: an audio recorder (it holds no device, so there is nothing to free).
package com.netease.nimlib.sdk.media.record;

public class AudioRecorder {
    public void destroyAudioRecorder() {
    }
}
