/*
 * Binds FCWorksActivity's title and action views by id into its fields and routes debounced taps
 * on the back view to the activity's onClick. unbind() nulls the fields and removes the listener,
 * and throws IllegalStateException if called twice.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCWorksActivity_ViewBinding implements Unbinder {
  private FCWorksActivity target;

  private View backView;

  @UiThread
  public FCWorksActivity_ViewBinding(final FCWorksActivity target, View source) {
    this.target = target;

    View backView;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stvAction = Utils.findRequiredViewAsType(source, R.id.stv_action, "field 'stvAction'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept in the field because unbind() needs it to remove the click listener.
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FCWorksActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first is what makes a second unbind() throw.
    this.target = null;

    target.tvTitle = null;
    target.stvAction = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
