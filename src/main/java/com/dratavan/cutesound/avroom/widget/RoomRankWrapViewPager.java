/*
 * ViewPager whose height is fixed in onMeasure from its children, never below a minimum of two
 * thirds of the screen height, and which ignores all touch input. Each constructor stores context
 * before calling getMinHeight, because getMinHeight reads the window service through it.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 可以根据内部的布局大小进行自适应高度的ViewPager
 */

public class RoomRankWrapViewPager extends ViewPager {
    //上下文
    private Context context;
    //最小高度
    private int minHeight;

    public RoomRankWrapViewPager(@NonNull Context context) {
        super(context);
        this.context = context;
        //获得最小高度
        minHeight = getMinHeight();
    }

    public RoomRankWrapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获得最小高度
        minHeight = getMinHeight();
    }

    /**
     * Integer math rounds down before doubling: a 1920 px screen gives 1920 / 3 * 2 = 1280, and a
     * 1000 px screen gives 666. Without a WindowManager the minimum is 800.
     */
    private int getMinHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels / 3 * 2;
        } else {
            return 800;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means swipes never change the page, so paging
        // only happens from code, while children still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with at most minHeight, a shorter result is raised to minHeight,
        // and the tallest value wins. A child that reports more than the limit raises the height,
        // and with no children the height stays 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 先测量
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST));
            // 再取
            int h = child.getMeasuredHeight();
            if (h < minHeight) {
                h = minHeight;
            }
            if (h > height) {
                height = h;
            }
        }

        // 再次创建新的高度规则
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // EXACTLY forces the pager itself to the computed height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
