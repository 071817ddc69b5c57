/*
 * Connects `RoomRankRoomInsideFragment`'s tab, radio and pager fields to the views of an inflated
 * layout and later releases them. The constructor finds each required view by id and type;
 * `unbind` clears the link to the target and nulls those fields, and may run only once.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomRankRoomInsideFragment_ViewBinding implements Unbinder {
    private RoomRankRoomInsideFragment target;

    /**
     * Must run on the UI thread after the layout is inflated; a missing id or a view of the wrong
     * type throws, naming the field.
     */
    @UiThread
    public RoomRankRoomInsideFragment_ViewBinding(RoomRankRoomInsideFragment target, View source) {
        this.target = target;

        // The three tab views must exist because `onSetListener` adds click listeners to them
        // without null checks.
        target.mHalfHourTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_half_hour_tab, "field 'mHalfHourTab'", TextView.class);
        target.mWeekStarTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_week_star_tab, "field 'mWeekStarTab'", TextView.class);
        target.mInsideRoomTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_in_room_tab, "field 'mInsideRoomTab'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_room_rank_inside_room, "field 'mRadioGroup'", RadioGroup.class);
        target.mRadioButtonContribution = Utils.findRequiredViewAsType(source, R.id.rb_room_rank_contribution, "field 'mRadioButtonContribution'", RadioButton.class);
        target.mRadioButtonCharm = Utils.findRequiredViewAsType(source, R.id.rb_room_rank_charm, "field 'mRadioButtonCharm'", RadioButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room_rank, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before its fields are nulled.
        RoomRankRoomInsideFragment target = this.target;
        // A second call throws because the first one set `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHalfHourTab = null;
        target.mWeekStarTab = null;
        target.mInsideRoomTab = null;
        target.mRadioGroup = null;
        target.mRadioButtonContribution = null;
        target.mRadioButtonCharm = null;
        target.mViewPager = null;
    }
}
