/*
 * Extends PageListeners so one pager can page either vertically or horizontally with a
 * fade-and-scale effect. In vertical mode, touch coordinates are swapped and rescaled before the
 * base pager sees them, so a vertical swipe reads as a horizontal one. VerticalPageTransformer
 * then cancels the horizontal offset and moves pages along Y instead. The transformer and the
 * overscroll setting are installed only by setVertical, so no transform runs until it is called.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class VerticalViewPager extends PageListeners {

    /**
     * 是否为竖着的view pager，默认为横着，false
     */
    private boolean vertical;

    /**
     * 是否为滑动
     */
    private boolean dragging;
    /**
     * 触动的X值
     */
    private float touchDownX;

    public VerticalViewPager(@NonNull Context context) {
        super(context);
        vertical = false;
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        vertical = false;
    }


    private void setupPageTransformer() {
        // 是否逆序
        boolean reverseDrawingOrder = true;
        // 设置页面滑动的时候动画
        setPageTransformer(reverseDrawingOrder, new VerticalPageTransformer());
        // setOverScrollMode为2时表示不显示
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        setupPageTransformer();
    }

    /**
     * Maps the Y fraction onto X and the X fraction onto Y, changing the event in place. On a
     * 1080x1920 view, (540, 480) becomes (270, 960); applying it again gives back (540, 480),
     * which is why onInterceptTouchEvent calls it twice.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX, swappedY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // return touch coordinates to original reference frame for any child views
        int action = ev.getAction();
        // Tracking uses the restored X in the view's own frame: dragging becomes true once the
        // finger moves sideways by at least the system touch slop. The event is intercepted when
        // that holds or when the base pager asks for it.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistance = touchDownX - ev.getX();
                dragging = Math.abs(moveDistance) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return dragging || intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!vertical) {
            return super.onTouchEvent(ev);
        }
        // Only the swapped event reaches the base pager.
        return super.onTouchEvent(swapXY(ev));
    }


    private class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            if (vertical) {
                if (position < -1) { // [-Infinity,-1)
                    view.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    view.setAlpha(1);
                    // 抵消掉默认的横向滑动
                    view.setTranslationX(view.getWidth() * -position);
                    // Moves the page a full height per unit of position: 0.5 on a 1920px page
                    // moves it down 960px.
                    float yPosition = position * view.getHeight();
                    view.setTranslationY(yPosition);
                } else { // (1,+Infinity]
                    view.setAlpha(0);
                }
            } else {
                int pageWidth = view.getWidth();

                if (position < -1) { // [-Infinity,-1)
                    // 此页面在左屏幕外.
                    view.setAlpha(0);

                } else if (position <= 0) { // [-1,0]
                    // 使用默认的滑动过渡效果
                    view.setAlpha(1);
                    // Resetting translation and scale restores a page that was scaled down when it
                    // was on the right.
                    view.setTranslationX(0);
                    view.setScaleX(1);
                    view.setScaleY(1);

                } else if (position <= 1) { // (0,1]
                    view.setAlpha(1 - position);

                    // counteract the default slide transition
                    view.setTranslationX(pageWidth * -position);
                    // Clearing Y removes any offset left over from vertical mode.
                    view.setTranslationY(0);
                    // Scale the page down (between 0.75 and 1)
                    float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0);
                }
            }
        }
    }
}
