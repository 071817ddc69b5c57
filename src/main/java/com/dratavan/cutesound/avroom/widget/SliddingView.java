/*
 * Horizontal scroll view used as a swipe-to-reveal menu. Its single LinearLayout child holds the
 * content at index 0 and the menu at index 1. The first measure pass sets the menu width to 80dp,
 * and releasing a drag snaps the scroll to fully open or fully closed.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;

/**
 * 横向滑动菜单，松手时根据滑动距离吸附到展开或收起位置
 */

public class SliddingView extends HorizontalScrollView {
    private View menuView;
    private LinearLayout contentLayout;
    private int menuWidth;
    private boolean initialized;

    public SliddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set-up runs once. It needs the first child to be a LinearLayout with at least two
        // children, or the cast or lookup fails.
        if (initialized) return;
        contentLayout = (LinearLayout) getChildAt(0);
        menuView = contentLayout.getChildAt(1);
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();

        menuWidth = layoutParams.width = UIUtil.dip2px(getContext(),80);
        initialized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // With a menuWidth of 240 px, a release at scrollX 130 snaps open to 240, and a
                // release at 100 snaps closed to 0.
                if (this.getScrollX() >= menuWidth / 2) {
                    this.smoothScrollTo(menuWidth, 0);
                } else {
                    this.smoothScrollTo(0, 0);
                }
                // Consuming the release keeps the base class from handling it, so no fling
                // competes with the snap.
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
