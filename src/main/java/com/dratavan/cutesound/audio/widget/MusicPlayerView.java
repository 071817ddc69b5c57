/*
 * Builds a horizontal row holding a 36dp avatar, a play/pause label and a stop label, and keeps
 * the play/pause text in step with player events on the EventBus. The playing flag is changed only
 * by the three subscriber methods. A click posts an event, and the flag follows when this
 * registered view receives that event. The constructor registers with the bus, so release has to
 * be called to unregister once the view is discarded.
 */
package com.dratavan.cutesound.audio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.player.PlayerModel;
import com.dratavan.xchat_android_core.player.event.MusicPauseEvent;
import com.dratavan.xchat_android_core.player.event.MusicPlayingEvent;
import com.dratavan.xchat_android_core.player.event.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Small player for the background music that a user on a mic mixes into the room: the room
 * owner's avatar, pause/resume and stop. It follows the player events posted on the bus.
 */
public class MusicPlayerView extends LinearLayout {

    private final ImageView avatar;
    private final TextView playButton;
    /**
     * Starts false, so the label reads "播放" until a MusicPlayingEvent arrives.
     */
    private boolean playing;

    public MusicPlayerView(Context context) {
        this(context, null);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        avatar = new ImageView(context);
        int size = ScreenUtil.dip2px(36);
        addView(avatar, new LayoutParams(size, size));
        playButton = addButton(context);
        // Pausing posts its event without checking the engine's result. Resuming posts only when
        // resumeAudioMixing returns 0; on any other result the flag stays false and the label
        // keeps showing play.
        playButton.setOnClickListener(v -> {
            if (playing) {
                RtcEngineManager.get().pauseAudioMixing();
                EventBus.getDefault().post(new MusicPauseEvent());
            } else if (RtcEngineManager.get().resumeAudioMixing() == 0) {
                EventBus.getDefault().post(new MusicPlayingEvent());
            }
        });
        TextView stopButton = addButton(context);
        stopButton.setText("停止");
        // The label changes only if a MusicStopEvent later reaches this view.
        stopButton.setOnClickListener(v -> PlayerModel.get().stop());
        EventBus.getDefault().register(this);
        updateState();
    }

    private TextView addButton(Context context) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        int padding = ScreenUtil.dip2px(8);
        button.setPadding(padding, padding, padding, padding);
        addView(button);
        return button;
    }

    public void setImageBg(String url) {
        ImageLoadUtils.loadAvatar(getContext(), url, avatar, true);
    }

    public void updateState() {
        playButton.setText(playing ? "暂停" : "播放");
    }

    /**
     * MAIN delivery runs the handlers on the UI thread, where setText is allowed, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event) {
        playing = true;
        updateState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event) {
        playing = false;
        updateState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event) {
        playing = false;
        updateState();
    }

    public void release() {
        // The isRegistered check lets release be called more than once.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
