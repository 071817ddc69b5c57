// Stand-in for ComposeAudio's RecordListener; AudioRecorder calls it on the main thread.
package com.czt.composeaudio.listener;

public interface RecordListener {
    void onRecordStart();

    void onVolumeChanged(int volume, long durationMs);

    void onRecordTooShort();

    void onRecordFinished();
}
