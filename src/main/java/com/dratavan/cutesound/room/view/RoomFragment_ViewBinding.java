/*
 * Fills RoomFragment's bound view fields from the inflated layout and clears them again. The
 * constructor looks up each required view by id and type and throws when one is missing or has
 * another type. unbind drops the target before clearing, so a second call throws
 * IllegalStateException; afterwards the fragment holds none of these views.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class RoomFragment_ViewBinding implements Unbinder {
    private RoomFragment target;

    @UiThread
    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_room_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_room_pager_search, "field 'searchIcon'", ImageView.class);
        target.homeIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_room_pager_home, "field 'homeIcon'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'mViewPager'", ViewPager.class);
        // Only checked for presence, with no cast, because the field is a plain View.
        target.toolbarBG = Utils.findRequiredView(source, R.id.bg_toolbar_normal, "field 'toolbarBG'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.searchIcon = null;
        target.homeIcon = null;
        target.mViewPager = null;
        target.toolbarBG = null;
    }
}
