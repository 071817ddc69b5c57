/*
 * ButterKnife binding for FindTaFragment. The constructor looks up each of the five views in the
 * given root and assigns it to the fragment's field. unbind releases those references once and
 * refuses a second call.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class FindTaFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it and uses the null value to detect a repeated unbind.
   */
  private FindTaFragment target;

  @UiThread
  public FindTaFragment_ViewBinding(FindTaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_interested, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTaFragment target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment itself
    // lives on.
    target.mRecyclerView = null;
    target.mBtnRefresh = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mSwipeRefreshLayout = null;
  }
}
