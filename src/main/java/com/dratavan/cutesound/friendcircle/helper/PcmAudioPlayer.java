/*
 * Plays a raw PCM file (44.1 kHz, mono, 16-bit) through an AudioTrack on a background thread. play
 * opens the file and starts the thread. The thread copies the file into the track in bufferSize
 * chunks while playing is true and data remains, then calls stop itself. The playing flag is
 * shared between the caller's thread and the play thread: stop clears it to end the loop, then
 * releases the track and closes the stream. The same instance can play again, because the thread
 * rebuilds a released track before starting.
 */
package com.dratavan.cutesound.friendcircle.helper;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.dratavan.cutesound.utils.LogUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 用于播放pcm资源
 */

public class PcmAudioPlayer {
    /**
     * Minimum AudioTrack buffer size for this format, also used as the size of each read from the
     * file, so one write never exceeds it.
     */
    private int bufferSize;
    private AudioTrack audioTrack;
    private DataInputStream inputStream;
    private static int audioSessionId = 1;
    /**
     * Set by startThread and cleared by stopThread; the play loop and both public methods test it.
     */
    private boolean playing = false;
    private Thread playThread;
    private PlaybackListener listener;

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public PcmAudioPlayer() {
        initAudioTrack();
    }

    /**
     * 初始化 AudioTrack
     */
    private void initAudioTrack() {
        bufferSize = AudioTrack.getMinBufferSize(
                44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, audioSessionId);
    }

    // play thread body
    Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                //设置线程的优先级为 THREAD_PRIORITY_URGENT_AUDIO
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                int byteRead;
                byte[] buffer = new byte[bufferSize];

                // After stop() has released the track its state reads uninitialized, so a replay
                // builds a fresh track here.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    initAudioTrack();
                }
                audioTrack.play();

                while (playing && inputStream.available() > 0) {
                    byteRead = inputStream.read(buffer);
                    if (byteRead != AudioTrack.ERROR_INVALID_OPERATION
                            && byteRead != AudioTrack.ERROR_BAD_VALUE
                            && byteRead != 0
                            && byteRead != AudioTrack.ERROR) {
                        audioTrack.write(buffer, 0, byteRead);
                        LogUtils.debug(audioTrack.getPlaybackRate() + "---------");
                    }
                }

                // Reached when the file is drained, so onPlayStop then fires on this play thread,
                // not the caller's.
                stop();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void stopThread() {
        if (!playing) return;
        try {
            playing = false;//结束播放循环
            if (playThread != null && Thread.State.RUNNABLE == playThread.getState()) {
                playThread.interrupt();
                playThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }

    /**
     * 开始播放线程
     */
    private void startThread() {
        playing = true;
        playThread = new Thread(playbackRunnable);
        playThread.start();
    }

    /**
     * 打开资源
     * @param sourcePath 文件路径
     * @throws Exception
     */
    private void openSource(String sourcePath) throws Exception {
        File file = new File(sourcePath);
        inputStream = new DataInputStream(new FileInputStream(file));
    }

    public void play(String path) {
        // While playing, play acts as a toggle: it stops and ignores the new path.
        if (playing) {
            stop();
            return;
        }

        if (listener != null) {
            listener.onPlayStart();
        }

        // If the file cannot be opened the error is only printed; onPlayStart has already fired
        // and playing stays false.
        try {
            openSource(path);
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (!playing) return;

        if (listener != null) {
            listener.onPlayStop();
        }
        try {
            // stopThread clears playing, so the loop ends at its next check and a repeated stop
            // returns at once.
            stopThread();

            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                    audioTrack.flush();
                }
                audioTrack.release();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PlaybackListener {
        void onPlayStart();
        void onPlayStop();
    }
}
