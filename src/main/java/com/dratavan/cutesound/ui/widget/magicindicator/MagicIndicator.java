/*
 * Hosts one CommonNavigator that fills the whole frame, and forwards ViewPager scroll and
 * selection events to it. ViewPagerHelper.bind is what calls the two forwarding methods. Until
 * setNavigator has run, those events are dropped.
 */
package com.dratavan.cutesound.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * ViewPager 标题指示器的容器，把翻页事件交给其中的 CommonNavigator
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes any earlier navigator first, so the frame never holds more than one. The new
     * navigator is stretched to match this view in both directions.
     */
    public void setNavigator(CommonNavigator navigator) {
        if (mNavigator != null) {
            removeView(mNavigator);
        }
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
