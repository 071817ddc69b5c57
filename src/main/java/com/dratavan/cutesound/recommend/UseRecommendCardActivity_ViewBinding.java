/*
 * Connects UseRecommendCardActivity to its layout. The constructor finds each view by id in
 * source, casts it and stores it in the activity's fields, and routes clicks on the day label and
 * the commit button to onViewClicked. unbind reverses this by clearing the fields and listeners,
 * and it may run only once.
 */
package com.dratavan.cutesound.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class UseRecommendCardActivity_ViewBinding implements Unbinder {
  private UseRecommendCardActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View viewRecommendDay;

  private View viewCommit;

  @UiThread
  public UseRecommendCardActivity_ViewBinding(final UseRecommendCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recommend_day, "field 'tvRecommendDay' and method 'onViewClicked'");
    target.tvRecommendDay = Utils.castView(view, R.id.tv_recommend_day, "field 'tvRecommendDay'", TextView.class);
    viewRecommendDay = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // processed, so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecommendTime = Utils.findRequiredViewAsType(source, R.id.tv_recommend_time, "field 'tvRecommendTime'", TextView.class);
    target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'tvRecommendCount'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The commit button gets no field, only a click binding; if either id is missing from the
    // layout, findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.stv_commit, "method 'onViewClicked'");
    viewCommit = view;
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
    UseRecommendCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvRecommendDay = null;
    target.tvRecommendTime = null;
    target.tvRecommendCount = null;
    target.tvHint = null;

    viewRecommendDay.setOnClickListener(null);
    viewRecommendDay = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
