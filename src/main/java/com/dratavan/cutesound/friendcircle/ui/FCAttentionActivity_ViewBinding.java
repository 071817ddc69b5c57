/*
 * ButterKnife binding for FCAttentionActivity. The constructor finds each required view in source,
 * assigns it to the activity's fields, and wires iv_back to onClick through a debouncing listener.
 * unbind clears those fields and that listener, and can run only once.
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

public class FCAttentionActivity_ViewBinding implements Unbinder {
  private FCAttentionActivity target;

  private View viewIvBack;

  @UiThread
  public FCAttentionActivity_ViewBinding(final FCAttentionActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stvAction = Utils.findRequiredViewAsType(source, R.id.stv_action, "field 'stvAction'", TextView.class);
    // iv_back has no field on the activity. The view is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FCAttentionActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.tvTitle = null;
    target.stvAction = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
