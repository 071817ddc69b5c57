/*
 * Keeps one process-wide instance that plays a single clip through MediaPlayer and records a
 * single AAC clip through MediaRecorder. It reports to whichever listener and callback were handed
 * in last. getAudioPlayer and getAudioRecorder only register the listener or callback and return
 * objects; playing happens in play and stopPlay, recording in startRecord and stopRecord. Starting
 * a new play or recording first ends the current one. release ends both and then drops the
 * listener, the callback and the context.
 */
package com.dratavan.xchat_android_core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * Plays one voice clip and records one (AAC) at a time with the platform's media classes. The
 * AudioPlayer handed out only carries the file to play and the listener; play() plays it.
 */
public class AudioPlayAndRecordManager {
    /** recordings shorter than this fail */
    private static final int MIN_RECORD_MS = 1000;
    /**
     * Passed to setMaxDuration. Reaching it fires the info listener, which reports the limit and
     * ends the take as a normal stop.
     */
    private static final int MAX_RECORD_MS = 60 * 1000;
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static AudioPlayAndRecordManager instance;

    /**
     * Written by the returned player's setDataSource and read by play(), so setDataSource must be
     * called before play().
     */
    private String dataSource;
    /**
     * Every player handed out writes this same field, so the last listener set wins.
     */
    private OnPlayListener playListener;
    /**
     * Non-null from play() until completion, an error or stopPlay, including while the clip is
     * still preparing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Used only to find the cache directory for recordings. The app context is used when this is
     * null.
     */
    private Context context;
    private IAudioRecordCallback recordCallback;
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Wall-clock time set once start() succeeds. stopRecord measures the take's length from it.
     */
    private long recordStart;

    public static synchronized AudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayAndRecordManager();
        }
        return instance;
    }

    /**
     * The context argument is not used here; only the listener is kept.
     */
    public AudioPlayer getAudioPlayer(Context context, OnPlayListener listener) {
        playListener = listener;
        return new AudioPlayer() {
            @Override
            public void setDataSource(String path) {
                // The path is also copied into the manager, because play() reads dataSource, not
                // the player.
                super.setDataSource(path);
                dataSource = path;
            }

            @Override
            public void setOnPlayListener(OnPlayListener listener) {
                super.setOnPlayListener(listener);
                playListener = listener;
            }
        };
    }

    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void play() {
        // Releases any clip still playing, so only one MediaPlayer exists at a time.
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        // Stored before preparing, so stopPlay can release a player that is still preparing.
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (playListener != null) playListener.onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            // The player is released before the listener runs, so isPlaying is already false
            // inside onCompletion.
            stopPlay();
            if (playListener != null) playListener.onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stopPlay();
            if (playListener != null) playListener.onError("play error " + what);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (Exception e) {
            stopPlay();
            // String.valueOf reports "null" when the exception has no message.
            if (playListener != null) playListener.onError(String.valueOf(e.getMessage()));
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The returned AudioRecorder is not linked to this manager. Recording runs only through
     * startRecord and stopRecord.
     */
    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        this.context = context;
        recordCallback = callback;
        return new AudioRecorder();
    }

    public void startRecord() {
        // Cancels any recording still running, which deletes its file and calls onRecordCancel,
        // before the new one begins.
        stopRecord(true);
        Context c = context != null ? context : BasicConfig.INSTANCE.getAppContext();
        // The millisecond timestamp gives each take its own file in the cache directory.
        recordFile = new File(c.getCacheDir(), "record_" + System.currentTimeMillis() + ".aac");
        MediaRecorder r = new MediaRecorder();
        recorder = r;
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(recordFile.getAbsolutePath());
            r.setMaxDuration(MAX_RECORD_MS);
            r.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (recordCallback != null) recordCallback.onRecordReachedMaxTime(MAX_RECORD_MS);
                    stopRecord(false);
                }
            });
            // onRecordReady is called before prepare, so the callback hears it even when prepare
            // or start then fails.
            if (recordCallback != null) recordCallback.onRecordReady();
            r.prepare();
            r.start();
            // Timed after start(), so setup time does not count toward the one-second minimum.
            recordStart = System.currentTimeMillis();
            if (recordCallback != null) recordCallback.onRecordStart(recordFile, RecordType.AAC);
        } catch (Exception e) {
            // Clearing the field makes a later stopRecord find nothing to stop.
            r.release();
            recorder = null;
            if (recordCallback != null) recordCallback.onRecordFail();
        }
    }

    /**
     * Ends the recording: cancel drops it, otherwise the callback gets the file (or a failure
     * when it is shorter than a second). Does nothing when not recording.
     */
    public void stopRecord(boolean cancel) {
        MediaRecorder r = recorder;
        if (r == null) return;
        // Cleared first, so any later stop call returns at once even if stop() below throws.
        recorder = null;
        long length = System.currentTimeMillis() - recordStart;
        boolean ok;
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example right
            // after start. That take counts as failed.
            r.stop();
            ok = true;
        } catch (RuntimeException e) {
            ok = false;
        }
        r.release();
        // Example with cancel false: a 700 ms take is under 1000, so its file is deleted and
        // onRecordFail is called. A 1500 ms take reaches onRecordSuccess with length 1500.
        if (cancel || !ok || length < MIN_RECORD_MS) {
            recordFile.delete();
            if (recordCallback == null) return;
            // Cancel takes precedence, so a cancelled short take reports onRecordCancel, not
            // onRecordFail.
            if (cancel) {
                recordCallback.onRecordCancel();
            } else {
                recordCallback.onRecordFail();
            }
        } else if (recordCallback != null) {
            recordCallback.onRecordSuccess(recordFile, length, RecordType.AAC);
        }
    }

    /**
     * stopRecord runs while recordCallback is still set, so the caller hears onRecordCancel before
     * the callback is dropped.
     */
    public void release() {
        stopPlay();
        stopRecord(true);
        playListener = null;
        recordCallback = null;
        context = null;
    }
}
