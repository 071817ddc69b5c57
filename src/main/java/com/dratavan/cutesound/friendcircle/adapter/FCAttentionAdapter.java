/*
 * Binds works cards with a cover, author, counts and play state. The playing card animates its
 * sound wave and counts its remaining seconds down in the record-time text. One Disposable and one
 * countdownView are shared by all rows, so at most one countdown runs. Starting a new countdown
 * disposes the old one, and cancelCountdown lets the owner stop it.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.friendcircle.widget.SoundWaveView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FCAttentionAdapter extends BaseQuickAdapter<WorksInfo, BaseViewHolder> {

    private Disposable disposable;

    /**
     * This is the TextView the running countdown writes to. Binding a non-playing row stops the
     * countdown only when that row reuses this same view.
     */
    private TextView countdownView;

    public FCAttentionAdapter() {
        super(R.layout.item_fc_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksInfo item) {
        bindWorks(helper, item);
    }

    protected void bindWorks(BaseViewHolder holder, WorksInfo works) {
        ImageLoadUtils.loadImage(mContext, works.getCover(), (ImageView) holder.getView(R.id
                .iv_cover), R.drawable.default_cover);
        ImageLoadUtils.loadImage(mContext, works.getAvatar(), (ImageView) holder.getView
                (R.id.iv_avatar));
        // Zero counts show a text label instead of "0". The find-him icon is visible only when the
        // user-in-room uid is not 0.
        holder.setText(R.id.tv_content, works.getContent())
                .setText(R.id.tv_nickname, works.getNick())
                .setText(R.id.tv_like_count, works.getLikeCount() == 0 ? "点赞" : String.valueOf
                        (works.getLikeCount()))
                .setText(R.id.tv_share_count, works.getShareCount() == 0 ? "分享" : String.valueOf
                        (works.getShareCount()))
                .setText(R.id.tv_comment_count, works.getCommentCount() == 0 ? "评论" : String
                        .valueOf(works.getCommentCount()))
                .setImageResource(R.id.iv_like, works.isLike() ? R.drawable.small_like_33 : R
                        .drawable.cancel_like_gray_33)
                .setText(R.id.tv_record_time, works.getDuration() + "s")
                .setVisible(R.id.iv_play, !works.isPlaying())
                .setVisible(R.id.iv_find_him, works.getUserInRoomUid() != 0)
                .addOnClickListener(R.id.tv_share_count)
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_comment_count)
                .addOnClickListener(R.id.iv_find_him)
                .addOnClickListener(R.id.iv_cover);
        SoundWaveView puzzleView = (SoundWaveView) holder.getView(R.id.sound_wave_view);
        TextView tvRecordTime = (TextView) holder.getView(R.id.tv_record_time);
        if (works.isPlaying()) {
            puzzleView.startAnimation();
            if (disposable != null) disposable.dispose();
            // Here getPlayTime is read as a millisecond timestamp. For example, a 30 s clip
            // started 10 s ago gives startTime 10 and a count of 21, so the values 10 to 30 show
            // 20s down to 0s once per second. If more time has passed than the duration, the count
            // is 0, no values come, and the text keeps the full duration.
            long startTime = (System.currentTimeMillis() - works.getPlayTime()) / 1000;
            long endTime = works.getDuration();
            countdownView = tvRecordTime;
            // 倒计时, 每秒更新剩余时长
            disposable = Observable
                    .intervalRange(startTime, Math.max(0L, endTime - startTime + 1), 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> tvRecordTime.setText((endTime - aLong) + "s"));
        } else {
            puzzleView.stopAnimation();
            // A recycled view that held the counting card is no longer playing, so its countdown
            // is stopped. Other rows leave it running.
            if (countdownView == tvRecordTime && disposable != null) disposable.dispose();
        }
    }

    public void cancelCountdown() {
        if (disposable != null) disposable.dispose();
    }
}
