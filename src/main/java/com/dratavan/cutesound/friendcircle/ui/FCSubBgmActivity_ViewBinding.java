/*
 * Binds FCSubBgmActivity's views. The constructor finds each required view in source by id and
 * stores it in the activity's fields. It also routes taps on the back view to the activity's
 * onClick through a debouncing listener. unbind() undoes this once, nulling the fields and
 * removing the click listener; a second call throws IllegalStateException.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCSubBgmActivity_ViewBinding implements Unbinder {
  private FCSubBgmActivity target;

  private View backView;

  @UiThread
  public FCSubBgmActivity_ViewBinding(FCSubBgmActivity target, View source) {
    this.target = target;

    View backView;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stvAction = Utils.findRequiredViewAsType(source, R.id.stv_action, "field 'stvAction'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // findRequiredView throws if the layout has no iv_back view, so the layout must contain it.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Saved in the field so that unbind() can remove the click listener later.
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
    FCSubBgmActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind() call fail the null check above.
    this.target = null;

    target.tvTitle = null;
    target.stvAction = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
