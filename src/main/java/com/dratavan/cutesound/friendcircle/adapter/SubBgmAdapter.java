/*
 * Binds background-music rows that show a cover, name, mm:ss duration and uploader, and turns a
 * row click into select-and-play or stop through the shared FCPlayerManager. Selection moves
 * between rows by applying one of two shared ConstraintSets with an animated transition, and the
 * row that loses selection is re-bound through notifyItemChanged. Each click registers this
 * adapter as the player listener. Completion and stop callbacks reset the current track's flags.
 * Prepared, progress and error callbacks are handed to ListenerDispatch.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.friendcircle.callback.ListenerDispatch;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.FCBgmInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SubBgmAdapter extends BaseQuickAdapter<FCBgmInfo, BaseViewHolder> implements PlayerListener {

    /**
     * Created lazily, from the item_fc_sub_bgm_2 layout, and shared by all rows.
     */
    private ConstraintSet selectedSet;
    /**
     * Created lazily by cloning the constraints of the first row view that needs it, then reused
     * as the unselected look for every row.
     */
    private ConstraintSet normalSet;
    /**
     * Row view expanded by the last click; the next click or onStopped animates it back to
     * normalSet.
     */
    private ConstraintLayout selectedLayout;

    /**
     * Duration is given in seconds and multiplied by 1000, and the UTC zone makes the millisecond
     * value format as elapsed time. For example, 125 s becomes 125000 ms and shows "02:05"; only
     * minutes and seconds appear, so whole hours are not shown.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public SubBgmAdapter() {
        super(R.layout.item_fc_sub_bgm);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void convert(BaseViewHolder helper, FCBgmInfo item) {
        bindItem(helper, item);
    }

    /**
     * Last clicked track; its flags are cleared when another row is clicked or a player callback
     * ends it.
     */
    private FCBgmInfo currentBgm;
    /**
     * Layout position recorded at click time and used with notifyItemChanged to re-bind that row;
     * -1 until the first click.
     */
    private int currentPosition = -1;
    /**
     * Set true by onStopped. A later click on the same track then only resets its icon instead of
     * replaying it.
     */
    private boolean paused;

    protected void bindItem(BaseViewHolder helper, final FCBgmInfo item) {
        ImageLoadUtils.loadImage(mContext, item.getCover(), helper.getView(R.id.iv_cover));
        ImageView playButton = helper.getView(R.id.iv_play_or_pause);
        playButton.setImageResource(item.isPlaying() ? R.drawable.ic_fc_bgm_stop : R.drawable.ic_fc_bgm_play);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, timeFormat.format(item.getDuration() * 1000L))
                .setText(R.id.tv_upload_user, "由 " + item.getUploader() + " 上传")
                .addOnClickListener(R.id.stv_use);

        // One of the two sets is applied on every bind because recycled row views keep whatever
        // constraints a previous item left on them.
        if (item.isSelect()) {
            if (selectedSet == null) {
                selectedSet = new ConstraintSet();
                selectedSet.clone(mContext, R.layout.item_fc_sub_bgm_2);
            }
            selectedSet.applyTo((ConstraintLayout) helper.itemView);
        } else {
            if (normalSet == null) {
                normalSet = new ConstraintSet();
                normalSet.clone((ConstraintLayout) helper.itemView);
            }
            normalSet.applyTo((ConstraintLayout) helper.itemView);
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is stopped before this adapter is set as listener, so any stop
                // notification goes to the listener that was registered before.
                FCPlayerManager.stop();
                FCPlayerManager.setListener(SubBgmAdapter.this);
                ConstraintLayout layout = (ConstraintLayout) v;
                if (normalSet == null) {
                    normalSet = new ConstraintSet();
                    normalSet.clone(layout);
                }
                if (selectedSet == null) {
                    selectedSet = new ConstraintSet();
                    selectedSet.clone(mContext, R.layout.item_fc_sub_bgm_2);
                }
                // Collapses the previously expanded row with an animation before the clicked row
                // becomes the selected one.
                if (selectedLayout != null) {
                    TransitionManager.beginDelayedTransition(selectedLayout);
                    normalSet.applyTo(selectedLayout);
                }
                selectedLayout = layout;
                item.setSelect(true);

                // The stop branch is taken when the clicked track is the current one and onStopped
                // has set paused, or when the item is still flagged as playing. Any other click
                // starts the track from its URL. For example, if the current track finished
                // (onCompletion cleared paused and playing), clicking it again plays it from the
                // start.
                if ((currentBgm != null && currentBgm.equals(item) && paused) || item.isPlaying()) {
                    item.setPlaying(false);
                    playButton.setImageResource(R.drawable.ic_fc_bgm_play);
                } else {
                    item.setPlaying(true);
                    playButton.setImageResource(R.drawable.ic_fc_bgm_stop);
                    FCPlayerManager.play(item.getUrl());
                    FCPlayerManager.start();
                }
                // Switching to a different track clears the old one's flags and re-binds its row,
                // so its icon and layout return to normal.
                if (currentBgm != null) {
                    if (!currentBgm.equals(item)) {
                        currentBgm.setSelect(false);
                        currentBgm.setPlaying(false);
                        notifyItemChanged(currentPosition);
                    }
                }
                currentBgm = item;
                currentPosition = helper.getLayoutPosition();
                TransitionManager.beginDelayedTransition(layout);
                selectedSet.applyTo(layout);
                // Cleared on each click, so only an onStopped arriving after this click makes the
                // next click on the same track take the stop branch.
                paused = false;
            }
        });
    }

    /**
     * The prepared, progress and error callbacks only forward to ListenerDispatch, whose handlers
     * have empty bodies.
     */
    @Override
    public void onPrepared() {
        ListenerDispatch.notifyPrepared(this);
    }

    @Override
    public void onProgress(long progress) {
        ListenerDispatch.notifyProgress(this, progress);
    }

    @Override
    public void onError(String errMsg) {
        ListenerDispatch.notifyError(this, errMsg);
    }

    @Override
    public void onCompletion() {
        // On completion the track stays selected but shows the play icon, and with paused false
        // the next click on it replays.
        paused = false;
        if (currentBgm != null) {
            currentBgm.setPlaying(false);
            notifyItemChanged(currentPosition);
        }
    }

    @Override
    public void onStopped() {
        // An explicit stop both deselects the current track and animates the expanded row back to
        // normalSet.
        paused = true;
        if (currentBgm != null) {
            currentBgm.setPlaying(false);
            currentBgm.setSelect(false);
            notifyItemChanged(currentPosition);
        }
        if (selectedLayout != null) {
            TransitionManager.beginDelayedTransition(selectedLayout);
            normalSet.applyTo(selectedLayout);
        }
    }
}
