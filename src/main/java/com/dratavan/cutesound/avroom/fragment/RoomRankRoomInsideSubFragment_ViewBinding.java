/*
 * Binds the five views a RoomRankRoomInsideSubFragment needs (a radio group with day, month and
 * all buttons, and a view pager) from its root view into its fields, and later clears them. The
 * constructor fills every field, and unbind sets them all back to null.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomRankRoomInsideSubFragment_ViewBinding implements Unbinder {
    private RoomRankRoomInsideSubFragment target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from source or the view is not of
     * the given class, so construction either fills all five fields or fails part way.
     */
    @UiThread
    public RoomRankRoomInsideSubFragment_ViewBinding(RoomRankRoomInsideSubFragment target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_room_rank_inside_room_sub, "field 'mRadioGroup'", RadioGroup.class);
        target.mRadioButtonDay = Utils.findRequiredViewAsType(source, R.id.rb_room_rank_day, "field 'mRadioButtonDay'", RadioButton.class);
        target.mRadioButtonMonth = Utils.findRequiredViewAsType(source, R.id.rb_room_rank_month, "field 'mRadioButtonMonth'", RadioButton.class);
        target.mRadioButtonAll = Utils.findRequiredViewAsType(source, R.id.rb_room_rank_all, "field 'mRadioButtonAll'", RadioButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room_rank_inside_room_sub, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomRankRoomInsideSubFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.mRadioButtonDay = null;
        target.mRadioButtonMonth = null;
        target.mRadioButtonAll = null;
        target.mViewPager = null;
    }
}
