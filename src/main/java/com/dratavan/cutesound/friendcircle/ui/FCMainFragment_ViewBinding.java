/*
 * Wires an FCMainFragment's view fields from a root view and sends clicks on eight of them to the
 * fragment's single onClick(View), which tells them apart by the clicked view. The constructor
 * does every lookup at once, so the layout must contain each listed id with a matching class.
 * unbind then clears those fields and listeners in one pass. An instance serves one binding only:
 * after unbind it cannot be used again.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.friendcircle.widget.FCWaveView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class FCMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private FCMainFragment target;

  /**
   * Clickable views are kept here, next to the target fields, so unbind can still detach their
   * listeners after it has set the fragment's own fields to null.
   */
  private View viewTvShareCount;
  private View viewIvShare;
  private View viewTvCommentCount;
  private View viewIvComment;
  private View viewIvLike;
  private View viewIvAvatar;
  private View viewIvAttention;
  private View viewIvFindHim;

  /**
   * A missing id in source, or a view of the wrong class, makes the Utils lookup throw, so binding
   * fails at once instead of leaving a null field. The description strings only label that error.
   */
  @UiThread
  public FCMainFragment_ViewBinding(final FCMainFragment target, View source) {
    this.target = target;

    View view;
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", FCWaveView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", CircleImageView.class);
    // For clickable views the lookup and the cast are split so the same untyped view can be stored
    // and given a listener. The two-step form fails the same way as findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount' and method 'onClick'");
    target.tvShareCount = Utils.castView(view, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    viewTvShareCount = view;
    // DebouncingOnClickListener ignores a click that comes right after another handled one. p0 is
    // the clicked view, which lets one handler serve all eight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageButton.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onClick'");
    target.tvCommentCount = Utils.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    viewTvCommentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageButton.class);
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLikeCount, tvContent, tvNickname, ivLikeAnim and the last four views are bound without
    // listeners, so clicks on them never reach onClick.
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageButton.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onClick'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    viewIvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLikeAnim = Utils.findRequiredViewAsType(source, R.id.iv_like_anim, "field 'ivLikeAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_find_him, "field 'ivFindHim' and method 'onClick'");
    target.ivFindHim = Utils.castView(view, R.id.iv_find_him, "field 'ivFindHim'", ImageView.class);
    viewIvFindHim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmakuView'", DanmakuView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCMainFragment target = this.target;
    // Checked before anything is cleared, so a second unbind throws without touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the instance counts as unbound even if a later step throws.
    this.target = null;

    target.waveView = null;
    target.ivCover = null;
    target.tvShareCount = null;
    target.ivShare = null;
    target.tvCommentCount = null;
    target.ivComment = null;
    target.tvLikeCount = null;
    target.ivLike = null;
    target.tvContent = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivAttention = null;
    target.ivLikeAnim = null;
    target.ivFindHim = null;
    target.ivBlurBg = null;
    target.ivPlay = null;
    target.danmakuView = null;
    target.progressBar = null;

    // Listeners are removed through the saved views because the matching target fields were nulled
    // just above. This also drops the anonymous listeners' references to target.
    viewTvShareCount.setOnClickListener(null);
    viewTvShareCount = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvCommentCount.setOnClickListener(null);
    viewTvCommentCount = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvAttention.setOnClickListener(null);
    viewIvAttention = null;
    viewIvFindHim.setOnClickListener(null);
    viewIvFindHim = null;
  }
}
