/*
 * RollPagerView subclass that only forwards the inflation constructor; all paging and
 * auto-rotation come from the parent class.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;

/**
 * 自动轮播的广告图
 */
public class Banner extends RollPagerView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
