package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager base of VerticalViewPager, with the page listener type its callers use.
 */
public class PageListeners extends ViewPager {

    public PageListeners(Context context) {
        super(context);
    }

    public PageListeners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PageChangeListener extends OnPageChangeListener {
    }
}
