/*
 * Connects `RoomRankRoomInsideDataFragment`'s view fields to the views of an inflated layout and
 * later releases them. The constructor finds each required view by id in `source`, checks its type
 * and assigns it to the matching field of the target. `unbind` clears the link to the target and
 * nulls the same fields so the views are no longer held. It must be built once per layout and
 * unbound once.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class RoomRankRoomInsideDataFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind`; `unbind` uses null to detect a second call.
     */
    private RoomRankRoomInsideDataFragment target;

    /**
     * Must run on the UI thread, after the layout holding every listed id has been inflated.
     */
    @UiThread
    public RoomRankRoomInsideDataFragment_ViewBinding(RoomRankRoomInsideDataFragment target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing or the view has another type; the
        // quoted text names the field in that error. Field order does not matter because each
        // lookup is independent.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTop2Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_top_2, "field 'mTop2Layout'", RelativeLayout.class);
        target.mTop2AvatarDF = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_2_avatar_default, "field 'mTop2AvatarDF'", ImageView.class);
        target.mTop2Avatar = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_2_avatar, "field 'mTop2Avatar'", CircleImageView.class);
        target.mTop2Title = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_2_title, "field 'mTop2Title'", TextView.class);
        target.mTop2Value = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_2_value, "field 'mTop2Value'", TextView.class);
        target.mTop1Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_top_1, "field 'mTop1Layout'", RelativeLayout.class);
        target.mTop1AvatarDF = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_1_avatar_default, "field 'mTop1AvatarDF'", ImageView.class);
        target.mTop1Avatar = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_1_avatar, "field 'mTop1Avatar'", CircleImageView.class);
        target.mTop1Title = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_1_title, "field 'mTop1Title'", TextView.class);
        target.mTop1Value = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_1_value, "field 'mTop1Value'", TextView.class);
        target.mTop3Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_top_3, "field 'mTop3Layout'", RelativeLayout.class);
        target.mTop3AvatarDF = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_3_avatar_default, "field 'mTop3AvatarDF'", ImageView.class);
        target.mTop3Avatar = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_top_3_avatar, "field 'mTop3Avatar'", CircleImageView.class);
        target.mTop3Title = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_3_title, "field 'mTop3Title'", TextView.class);
        target.mTop3Value = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_top_3_value, "field 'mTop3Value'", TextView.class);
        target.mRoomRankRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_room_rank_list, "field 'mRoomRankRecycler'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoDataLayout'", LinearLayout.class);
    }

    /**
     * Releases every view assigned in the constructor; a field added there must be nulled here as
     * well.
     */
    @Override
    @CallSuper
    public void unbind() {
        RoomRankRoomInsideDataFragment target = this.target;
        // A second call fails instead of passing silently, because `target` was already set to
        // null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The link is cleared before the fields, so a re-entrant call sees the cleared state and
        // throws.
        this.target = null;

        target.mAppBarLayout = null;
        target.mTop2Layout = null;
        target.mTop2AvatarDF = null;
        target.mTop2Avatar = null;
        target.mTop2Title = null;
        target.mTop2Value = null;
        target.mTop1Layout = null;
        target.mTop1AvatarDF = null;
        target.mTop1Avatar = null;
        target.mTop1Title = null;
        target.mTop1Value = null;
        target.mTop3Layout = null;
        target.mTop3AvatarDF = null;
        target.mTop3Avatar = null;
        target.mTop3Title = null;
        target.mTop3Value = null;
        target.mRoomRankRecycler = null;
        target.mNoDataLayout = null;
    }
}
