/*
 * Connects FCFragment's view fields to the views of its inflated layout and routes taps on the
 * attention text to FCFragment.onClick. FCFragment.onFindViews creates it through
 * ButterKnife.bind, and FCFragment.onDestroyView releases it through unbind.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.friendcircle.widget.VerticalViewPager;

public class FCFragment_ViewBinding implements Unbinder {

    private FCFragment target;

    private View clickView;

    @UiThread
    public FCFragment_ViewBinding(FCFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", VerticalViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
        target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        // The view is kept so unbind can detach the click listener.
        clickView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so rapid taps
        // open FCAttentionActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'layoutGuide'", LinearLayout.class);
        target.ivGuide80 = Utils.findRequiredViewAsType(source, R.id.iv_guide_80, "field 'ivGuide80'", ImageView.class);
        target.ivGuide50 = Utils.findRequiredViewAsType(source, R.id.iv_guide_50, "field 'ivGuide50'", ImageView.class);
        target.ivGuide20 = Utils.findRequiredViewAsType(source, R.id.iv_guide_20, "field 'ivGuide20'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FCFragment target = this.target;
        // target doubles as the bound marker: a second unbind throws instead of clearing again.
        // Nulling the fields lets the views be released while the fragment object lives on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvAttention = null;
        target.layoutGuide = null;
        target.ivGuide80 = null;
        target.ivGuide50 = null;
        target.ivGuide20 = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
