/*
 * Lets a frame be dragged by its translation, while a press that never moves past the touch slop
 * still goes through normal click handling. ACTION_DOWN records the grab point, ACTION_MOVE moves
 * the view once the finger leaves the slop, and ACTION_UP swallows the event after a drag so no
 * click fires.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可用手指拖动位置的浮动容器；没有拖动时按普通点击处理
 */
public class DragLayout extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw position minus current translation, so on later moves rawX - mDownX is
                // directly the new translation and the view keeps its offset under the finger.
                mDownX = event.getRawX() - getTranslationX();
                mDownY = event.getRawY() - getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // dx minus translation is the distance moved since the press. For example, with
                // slop 8 and a move of 5,5 from the down point, hypot is about 7.1, so no drag
                // starts yet.
                if (mDragging || Math.hypot(dx - getTranslationX(), dy - getTranslationY()) > mTouchSlop) {
                    mDragging = true;
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        // Returning true for DOWN even when the parent class doesn't consume it keeps MOVE and UP
        // arriving here.
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
