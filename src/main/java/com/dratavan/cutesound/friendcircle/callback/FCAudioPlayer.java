/*
 * Drives one android MediaPlayer at a time for a stored data source. play() releases any current
 * player, builds a new one, requests transient audio focus and starts playback once asynchronous
 * preparation reports ready. Progress ticks every 500 ms, completion, errors and explicit stops
 * are sent first to listener and then to each entry of listeners. Completion and error release the
 * player before notifying, so a later stop() finds no player and sends no onStopped. The handler's
 * ticks run only from onPrepared until the next release removes them.
 */
package com.dratavan.cutesound.friendcircle.callback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

public final class FCAudioPlayer {

    private android.media.MediaPlayer player;
    private String dataSource;

    /**
     * Delay in milliseconds between onProgress ticks.
     */
    private long progressInterval = 500L;
    private PlayerListener listener;
    /**
     * When non-null, each entry receives every notification after the single listener.
     */
    private List<PlayerListener> listeners;

    /**
     * Only play() changes this, setting it to STREAM_MUSIC, and no shown code sets it back.
     */
    private int streamType = android.media.AudioManager.STREAM_VOICE_CALL;

    // what 0: progress tick, what 1: prepare the player
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built without an explicit Looper, so messages run on the looper of
            // the thread that created this player.
            switch (msg.what) {
                case 0: {
                    if (listener != null) {
                        listener.onProgress(player.getCurrentPosition());
                    }
                    if (listeners != null) {
                        for (PlayerListener listenerItem : listeners) {
                            listenerItem.onProgress(player.getCurrentPosition());
                        }
                    }
                    // Reposts itself, so ticks continue until release() removes pending message 0.
                    sendEmptyMessageDelayed(0, progressInterval);
                }
                break;
                case 1: {
                    // Message 1 builds a fresh player via prepare(), without calling release()
                    // first.
                    prepare();
                }
                break;
            }
        }
    };

    private AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Full gain restores full volume, a duckable loss lowers it to 0.1, and a permanent or
            // transient loss stops and releases the player, which sends onStopped.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (isPlaying()) {
                        player.setVolume(1f, 1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying()) {
                        player.setVolume(0.1f, 0.1f);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    stop();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    stop();
                    break;
            }
        }
    };

    public FCAudioPlayer(Context context, String dataSource, PlayerListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.dataSource = dataSource;
        this.listener = listener;
    }

    public FCAudioPlayer(Context context) {
        this(context, null, null);
    }

    public void setDataSource(String dataSource) {
        // Only stores the new source; it takes effect on the next play(), and current playback
        // continues.
        if (!TextUtils.equals(dataSource, this.dataSource)) {
            this.dataSource = dataSource;
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }


    public void play() {
        // Switching to the music stream also turns the speakerphone on in prepare().
        streamType = AudioManager.STREAM_MUSIC;
        restart();
    }

    /**
     * With no player, for example after completion or error already released it, nothing happens
     * and no onStopped is sent.
     */
    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onStopped();
            }
            if (listeners != null) {
                for (PlayerListener item : listeners) {
                    item.onStopped();
                }
            }
        }
    }

    public void start() {
        if (player != null) player.start();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Needs a live player, that is between play() and the next release.
     */
    public void seekTo(int progress) {
        player.seekTo(progress);
    }

    /**
     * Releasing first ensures at most one MediaPlayer is alive and no stale progress ticks remain.
     */
    private void restart() {
        release();
        prepare();
    }

    private void release() {
        // Focus is abandoned on every call, even when no player exists.
        audioManager.abandonAudioFocus(focusListener);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // stop() is not valid while the player is idle or still preparing
            }
            player.release();
            player = null;
            handler.removeMessages(0);
        }
    }

    private void prepare() {
        player = new MediaPlayer();
        player.setLooping(false);
        player.setAudioStreamType(streamType);
        if (streamType == AudioManager.STREAM_MUSIC) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
        // Focus is requested as AUDIOFOCUS_GAIN_TRANSIENT on the chosen stream before preparation
        // starts.
        audioManager.requestAudioFocus(focusListener,
                streamType,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Progress ticks start only here, once the player is ready.
                handler.sendEmptyMessage(0);
                if (player != null) {
                    player.start();
                }
                if (listener != null) listener.onPrepared();
                if (listeners != null) {
                    for (PlayerListener item : listeners) {
                        item.onPrepared();
                    }
                }
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing before notifying means a listener calling stop() from onCompletion
                // finds no player.
                release();
                if (listener != null) listener.onCompletion();
                if (listeners != null) {
                    for (PlayerListener item : listeners) {
                        item.onCompletion();
                    }
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                if (listener != null) {
                    listener.onError(String.format("OnErrorListener what:%d extra:%d", what, extra));
                }
                if (listeners != null) {
                    for (PlayerListener item : listeners) {
                        item.onError(String.format("OnErrorListener what:%d extra:%d", what, extra));
                    }
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        try {
            // With no source, the new player is released again and listeners get "no datasource"
            // instead of a prepare attempt.
            if (dataSource == null) {
                release();
                if (listener != null) {
                    listener.onError("no datasource");
                }
                if (listeners != null) {
                    for (PlayerListener item : listeners) {
                        item.onError("no datasource");
                    }
                }
                return;
            }
            player.setDataSource(dataSource);
            // prepareAsync returns immediately; playback begins in the prepared listener above.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from setDataSource or prepareAsync release the player and report the
            // exception text through onError.
            release();
            if (listener != null) {
                listener.onError("Exception\n" + e.toString());
            }
            if (listeners != null) {
                for (PlayerListener item : listeners) {
                    item.onError("Exception\n" + e.toString());
                }
            }
        }
    }
}
