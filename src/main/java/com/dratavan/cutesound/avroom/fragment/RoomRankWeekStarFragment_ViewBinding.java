/*
 * Binds the twenty views a RoomRankWeekStarFragment uses from its root view into that fragment's
 * fields, and clears them again on unbind. The views are three top tabs, three gift tabs each with
 * a layout, image and name, the rank pager, and the views that make up the user's own rank row.
 * Each field is looked up once by id when the binding is built. unbind breaks the link from this
 * binding to the fragment and sets every one of the twenty fields back to null.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class RoomRankWeekStarFragment_ViewBinding implements Unbinder {
    private RoomRankWeekStarFragment target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from source or the view is not of
     * the given class. Because of that, the fragment's onSetListener and show methods can use
     * these fields without null checks after a successful bind.
     */
    @UiThread
    public RoomRankWeekStarFragment_ViewBinding(RoomRankWeekStarFragment target, View source) {
        this.target = target;

        // These three tabs are not pages; the fragment only reports their index to its tab
        // listener.
        target.mHalfHourTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_half_hour_tab, "field 'mHalfHourTab'", TextView.class);
        target.mWeekStarTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_week_star_tab, "field 'mWeekStarTab'", TextView.class);
        target.mInsideRoomTab = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_in_room_tab, "field 'mInsideRoomTab'", TextView.class);
        // Each gift tab has a layout that takes the click and the selected background, an image
        // for the gift picture and a text for its name.
        target.mGift1Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_gift_1, "field 'mGift1Layout'", LinearLayout.class);
        target.mGift1Image = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_gift_1, "field 'mGift1Image'", ImageView.class);
        target.mGift1Text = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_gift_1, "field 'mGift1Text'", TextView.class);
        target.mGift2Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_gift_2, "field 'mGift2Layout'", LinearLayout.class);
        target.mGift2Image = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_gift_2, "field 'mGift2Image'", ImageView.class);
        target.mGift2Text = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_gift_2, "field 'mGift2Text'", TextView.class);
        target.mGift3Layout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_gift_3, "field 'mGift3Layout'", LinearLayout.class);
        target.mGift3Image = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_gift_3, "field 'mGift3Image'", ImageView.class);
        target.mGift3Text = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_gift_3, "field 'mGift3Text'", TextView.class);
        // The pager that holds the three rank pages, one per gift tab.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room_rank, "field 'mViewPager'", ViewPager.class);
        // The user's own rank row. Its three rank views, the number, the top badge and the
        // not-on-the-list block, are shown one at a time by the fragment.
        target.mMineInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_mine_info, "field 'mMineInfoLayout'", LinearLayout.class);
        target.mMineRanking = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_mine_ranking, "field 'mMineRanking'", TextView.class);
        target.mMineRankingTop = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_mine_ranking_top, "field 'mMineRankingTop'", TextView.class);
        target.mMineRankingNotOnTheList = Utils.findRequiredViewAsType(source, R.id.layout_room_rank_mine_ranking_not_on_the_list, "field 'mMineRankingNotOnTheList'", LinearLayout.class);
        // CircleImageView is the app's own widget class, and the cast check uses it.
        target.mMineAvatar = Utils.findRequiredViewAsType(source, R.id.iv_room_rank_mine_avatar, "field 'mMineAvatar'", CircleImageView.class);
        target.mMineTitle = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_mine_title, "field 'mMineTitle'", TextView.class);
        target.mMineValue = Utils.findRequiredViewAsType(source, R.id.tv_room_rank_mine_value, "field 'mMineValue'", TextView.class);
    }

    /**
     * The reference to target is read and cleared before the fields are nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        RoomRankWeekStarFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, any fragment code that still touches these views would meet null
        // fields.
        target.mHalfHourTab = null;
        target.mWeekStarTab = null;
        target.mInsideRoomTab = null;
        target.mGift1Layout = null;
        target.mGift1Image = null;
        target.mGift1Text = null;
        target.mGift2Layout = null;
        target.mGift2Image = null;
        target.mGift2Text = null;
        target.mGift3Layout = null;
        target.mGift3Image = null;
        target.mGift3Text = null;
        target.mViewPager = null;
        target.mMineInfoLayout = null;
        target.mMineRanking = null;
        target.mMineRankingTop = null;
        target.mMineRankingNotOnTheList = null;
        target.mMineAvatar = null;
        target.mMineTitle = null;
        target.mMineValue = null;
    }
}
