/*
 * Links a ViewPager to a MagicIndicator by registering a page-change listener that relays scroll
 * offsets (without the pixel value) and selections.
 */
package com.dratavan.cutesound.ui.widget.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * 让指示器跟随 ViewPager 的滑动与选中
 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // The listener only fires on later changes, so the current page is pushed once here to
        // mark the right title before any swipe. Each call adds another listener.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
