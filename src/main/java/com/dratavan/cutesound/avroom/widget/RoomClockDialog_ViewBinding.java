/*
 * Binds RoomClockDialog's views. The constructor fills radioGroup from the source view and routes
 * clicks on cancel and OK to onViewClicked through DebouncingOnClickListener, which filters rapid
 * repeat clicks. unbind removes both listeners and the field reference.
 */
package com.dratavan.cutesound.avroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomClockDialog_ViewBinding implements Unbinder {
    private RoomClockDialog target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View cancelView;
    private View okView;

    @UiThread
    public RoomClockDialog_ViewBinding(final RoomClockDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so the layout must contain radio_group,
        // tv_cancel and tv_ok.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        okView = view;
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
        RoomClockDialog target = this.target;
        // The target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
