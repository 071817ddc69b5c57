package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.a.a;

/**
 * Stands in for FlycoTabLayout's SlidingTabLayout: a scrollable row of tabs tied to a
 * ViewPager; tapping a tab turns the pager to it and turning the pager marks its tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final SegmentTabLayout tabs;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new SegmentTabLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        tabs.setTabData(titles);
        tabs.setCurrentTab(pager.getCurrentItem());
        tabs.setOnTabSelectListener(new a() {
            @Override
            public void a(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void b(int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
                smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
            }
        });
    }
}
