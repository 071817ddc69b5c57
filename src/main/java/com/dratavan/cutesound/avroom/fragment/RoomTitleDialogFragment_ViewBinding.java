/*
 * Binder for RoomTitleDialogFragment: finds the two text views and the edit and cancel views, and
 * sends clicks on edit and cancel to onViewClicked through DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind clears the fields and removes both listeners, so the views
 * stop referencing the fragment.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomTitleDialogFragment_ViewBinding implements Unbinder {
  private RoomTitleDialogFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View editView;

  private View cancelView;

  @UiThread
  public RoomTitleDialogFragment_ViewBinding(final RoomTitleDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvDialogDesc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_desc, "field 'tvDialogDesc'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    // tv_edit is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_cancel has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTitleDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogDesc = null;
    target.tvTopic = null;
    target.tvEdit = null;

    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
