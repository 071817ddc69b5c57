/*
 * Fills RoomNewUserListFragment's filter RadioGroup and its three RadioButtons from the root view
 * by id and type, throwing when any one is missing or has another type. unbind drops the target
 * before clearing, so calling it twice throws IllegalStateException; afterwards all four fields
 * are null. radioGroup must be bound before onSetListener registers its listener on it.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomNewUserListFragment_ViewBinding implements Unbinder {
    private RoomNewUserListFragment target;

    @UiThread
    public RoomNewUserListFragment_ViewBinding(RoomNewUserListFragment target, View source) {
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'radioGroup'", RadioGroup.class);
        target.filterAllButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_all, "field 'filterAllButton'", RadioButton.class);
        target.filterMaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_male, "field 'filterMaleButton'", RadioButton.class);
        target.filterFemaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_female, "field 'filterFemaleButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomNewUserListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.filterAllButton = null;
        target.filterMaleButton = null;
        target.filterFemaleButton = null;
    }
}
