/*
 * Binds RoomMsgActivity's annotated fields and its root click handler to the views in a layout,
 * then clears them again. The constructor looks up the two required views and sets a debounced
 * click on the root view that calls onViewClicked. unbind nulls the fields and removes the
 * listener, and it may run only once.
 */
package com.dratavan.cutesound.avroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class RoomMsgActivity_ViewBinding implements Unbinder {
    private RoomMsgActivity activity;
    private View rootView;

    @UiThread
    public RoomMsgActivity_ViewBinding(RoomMsgActivity target, View source) {
        this.activity = target;
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // A required lookup, so a layout without root_view fails here instead of later.
        rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        // The debouncing listener passes quick repeated taps through once, so finish is not
        // requested several times.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomMsgActivity target = activity;
        // A second unbind throws, because activity is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.viewIndicator = null;
        target.viewpager = null;
        // Removing the listener stops the view from keeping a reference to the activity after
        // unbind.
        rootView.setOnClickListener(null);
        rootView = null;

    }
}
