/*
 * Binds FCAttentionEmptyFragment's recycler view and two buttons. Clicks on either button pass
 * through debouncing listeners to the fragment's single onClick(View), which tells them apart by
 * view id. unbind nulls the fields, detaches both listeners, and throws if called a second time.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCAttentionEmptyFragment_ViewBinding implements Unbinder {
  private FCAttentionEmptyFragment target;

  private View viewTvExchange;

  private View viewTvAttentionAll;

  @UiThread
  public FCAttentionEmptyFragment_ViewBinding(final FCAttentionEmptyFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Each button view is found once and serves twice: cast to TextView for the fragment field,
    // and kept here as the click target so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onClick'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention_all, "field 'tvAttentionAll' and method 'onClick'");
    target.tvAttentionAll = Utils.castView(view, R.id.tv_attention_all, "field 'tvAttentionAll'", TextView.class);
    viewTvAttentionAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FCAttentionEmptyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvExchange = null;
    target.tvAttentionAll = null;

    // Listeners are removed through the views stored here, because the fragment fields were
    // already set to null above.
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewTvAttentionAll.setOnClickListener(null);
    viewTvAttentionAll = null;
  }
}
