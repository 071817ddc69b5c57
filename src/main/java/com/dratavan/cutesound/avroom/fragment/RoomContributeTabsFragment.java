/*
 * Hosts three contribution-ranking pages (day, week, total) in a ViewPager with a TabLayout, all
 * sharing one isCharm flag. newInstance stores the flag in the arguments, onInitArguments reads it
 * back, and initiate builds the pages, wires the tabs and then evens out tab widths through
 * setTabMargins.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.databinding.TabViewPagerBinding;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_room_contribute)
public class RoomContributeTabsFragment extends BaseBindingFragment<TabViewPagerBinding> {

    /**
     * Chosen through newInstance and passed to each page; it stays false when no arguments are
     * set.
     */
    private boolean isCharm;

    public static RoomContributeTabsFragment newInstance(boolean isCharm) {
        RoomContributeTabsFragment fragment = new RoomContributeTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCharm", isCharm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            isCharm = arguments.getBoolean("isCharm");
        }
    }

    @Override
    public void initiate() {
        List<Fragment> dayRank = new ArrayList<>();
        // Each page gets a period key, day, week or total, plus the same isCharm flag; the order
        // of these adds sets the tab order.
        dayRank.add(RoomContributeFragment.newInstance("day",isCharm));
        dayRank.add(RoomContributeFragment.newInstance("week",isCharm));
        dayRank.add(RoomContributeFragment.newInstance("total",isCharm));
        // Titles are matched to the pages by index, so this array and the page list must stay in
        // the same order.
        String[] titles = new String[]{"日榜", "周榜", "总榜"};
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), dayRank, titles);
        mBinding.viewPager.setAdapter(adapter);
        // Creates one tab per adapter page with these titles, so the adapter has to be set first.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        // A limit of 3 covers both other pages of the three, so no page is destroyed while swiping
        // between them.
        mBinding.viewPager.setOffscreenPageLimit(3);
        // Runs after setupWithViewPager because it only restyles tabs already in the strip; called
        // earlier it would find none. Each tab gets 15 dip on both sides.
        setTabMargins(getActivity(), mBinding.tabLayout,15,15);
    }

    // Reads TabLayout's private tab strip by reflection to give every tab equal width and margins.
    public void setTabMargins(Context context, TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // If TabLayout has no field by this name, the tabs are left as they are.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
        }

        int left = (int) (leftDip * UIUtil.getDisplayMetrics(context).density);
        int right = (int) (rightDip * UIUtil.getDisplayMetrics(context).density);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so a tab's width comes only from its weight and margins.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, less its margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // dip2px turns the dip values into pixels for this screen's density.
            params.leftMargin = UIUtil.dip2px(context,leftDip);
            params.rightMargin = UIUtil.dip2px(context,rightDip);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
