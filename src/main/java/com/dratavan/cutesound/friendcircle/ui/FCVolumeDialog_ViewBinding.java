/*
 * Binds FCVolumeDialog's views. The constructor looks up each required view by id in source, casts
 * it to its field type and assigns it, and routes taps on the save image to the dialog's onClick
 * through a debouncing listener. unbind() reverses this once, nulling every field and removing the
 * listener; calling it again throws IllegalStateException.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCVolumeDialog_ViewBinding implements Unbinder {
  private FCVolumeDialog target;

  private View ivSaveView;

  @UiThread
  public FCVolumeDialog_ViewBinding(final FCVolumeDialog target, View source) {
    this.target = target;

    View view;
    // iv_save is both a field and a click target, so it is fetched once as a plain View, kept for
    // the listener, and then cast.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    // Kept so that unbind() can remove the click listener from the same view.
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.sbRecordVoice = Utils.findRequiredViewAsType(source, R.id.sb_record_voice, "field 'sbRecordVoice'", SeekBar.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    target.sbBgVoice = Utils.findRequiredViewAsType(source, R.id.sb_bg_voice, "field 'sbBgVoice'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCVolumeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind() fail at the null check above.
    this.target = null;

    target.ivSave = null;
    target.tvOriginal = null;
    target.sbRecordVoice = null;
    target.tvMusic = null;
    target.sbBgVoice = null;

    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
