/*
 * ButterKnife binding for CustomTimeDialog. The constructor finds the time field and both buttons
 * in the source view, assigns the field directly, and routes both button clicks through debounced
 * listeners to onViewClicked, which tells them apart by id. unbind reverses this and clears the
 * target, so a second call throws.
 */
package com.dratavan.cutesound.avroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class CustomTimeDialog_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind. A null value here is how a repeated unbind is detected.
   */
  private CustomTimeDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public CustomTimeDialog_ViewBinding(final CustomTimeDialog target, View source) {
    this.target = target;

    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTime = null;

    // Removing the listeners drops the references from the buttons back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
