/*
 * Binds MyRecommendActivity's indicator and pager fields to the views with the matching ids under
 * a given root. Binding fails if either view is missing or of another type, and unbind sets both
 * fields back to null. Each binding can be cleared once: a second unbind throws
 * IllegalStateException.
 */
package com.dratavan.cutesound.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target, View source) {
    this.target = target;

    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call finds null and throws instead of
    // clearing again.
    this.target = null;

    target.viewIndicator = null;
    target.viewpager = null;
  }
}
