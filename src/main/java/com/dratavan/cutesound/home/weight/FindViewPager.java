/*
 * ViewPager that takes over a touch gesture once it is clearly horizontal, even when its own
 * interception logic declined, so horizontal swipes page it while small or mostly vertical moves
 * stay with its children. The gesture's start point is recorded on ACTION_DOWN, and each later
 * move is measured from it rather than from the previous move.
 */
package com.dratavan.cutesound.home.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FindViewPager extends ViewPager {

    private float lastTouchX;
    private float lastTouchY;

    /**
     * System touch slop in pixels, scaled for screen density; moves shorter than this are not
     * treated as drags.
     */
    private float touchSlop;

    public FindViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public FindViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }


    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        //最小的滑动距离  超出一定值被认为是移动
        touchSlop = configuration.getScaledTouchSlop();
    }

    /***
     * 事件拦截机制
     * 水平滑动明显时由ViewPager自身拦截处理
     *
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);

        float currentX = ev.getX();
        float currentY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = currentX;
                lastTouchY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDelta = Math.abs(currentX - lastTouchX); //x轴滑动偏移量
                float yDelta = Math.abs(currentY - lastTouchY); //y轴方向滑动偏移量
                //如果x轴方向移动位移大于Y轴并且x轴方向移动超过了最小移动距离，那么这个操作就需要外部ViewPager控件处理
                //否则就是尝试将Touch事件交给子viewGroup或者其内部View处理
                if (!result && xDelta > touchSlop && xDelta * 0.5f > yDelta) {
                    // Intercepts only if the horizontal distance exceeds the slop and is more than
                    // twice the vertical one; with a slop of 16, dx 40 and dy 15 intercepts (20 >
                    // 15), while dx 40 and dy 25 does not.
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }
}
