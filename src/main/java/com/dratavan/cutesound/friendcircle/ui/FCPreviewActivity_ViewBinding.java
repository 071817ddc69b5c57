/*
 * Binds FCPreviewActivity's view fields from a root view and sends clicks on six views to the
 * activity's onClick(View), which switches on the view id. Eight fields are plain lookups.
 * stv_next and iv_cover are both stored and clickable, and iv_back, tv_reset_cover,
 * tv_select_music and tv_change_audio get only a listener. unbind undoes both kinds of wiring once
 * and throws if called again.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.friendcircle.widget.FCWaveView;

public class FCPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null means the bindings were cleared.
   */
  private FCPreviewActivity target;

  private View viewStvNext;
  private View viewIvCover;
  private View viewIvBack;
  private View viewTvResetCover;
  private View viewTvSelectMusic;
  private View viewTvChangeAudio;

  /**
   * The Utils lookups throw if any id is missing from source or has the wrong class, so the
   * activity is never left with a partly bound layout.
   */
  @UiThread
  public FCPreviewActivity_ViewBinding(final FCPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_next, "field 'stvNext' and method 'onClick'");
    target.stvNext = Utils.castView(view, R.id.stv_next, "field 'stvNext'", TextView.class);
    viewStvNext = view;
    // The debouncing listener drops a click that comes right after another, which guards stv_next
    // and the other handlers against a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", FCWaveView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", CircleImageView.class);
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // These four ids have no field in the activity, so only the view is kept, for unbind to clear
    // its listener. The description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_cover, "method 'onClick'");
    viewTvResetCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_music, "method 'onClick'");
    viewTvSelectMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_audio, "method 'onClick'");
    viewTvChangeAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FCPreviewActivity target = this.target;
    // The check comes before any clearing, so a repeated unbind throws and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stvNext = null;
    target.ivBlurBg = null;
    target.ivPlay = null;
    target.waveView = null;
    target.ivCover = null;
    target.tvRecordTime = null;
    target.tvTotalTime = null;
    target.llTime = null;
    target.progressBar = null;

    // Listeners are cleared through the saved views because four of the six have no activity field
    // and the other two were nulled above.
    viewStvNext.setOnClickListener(null);
    viewStvNext = null;
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvResetCover.setOnClickListener(null);
    viewTvResetCover = null;
    viewTvSelectMusic.setOnClickListener(null);
    viewTvSelectMusic = null;
    viewTvChangeAudio.setOnClickListener(null);
    viewTvChangeAudio = null;
  }
}
