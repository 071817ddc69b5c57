/*
 * Keeps two pieces of state. The first is on, which changes at once. The second is position, which
 * onDraw reads to color the track and place the knob; it either jumps or animates over 200 ms.
 * Each setOn form and setOnState end in setOn(on, animated, notify). The click handler set up in
 * the constructor calls it animated and notifying, before any outer click listener.
 */
package com.dratavan.xchat_android_library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green on, grey off) with a white knob. A click toggles it
 * and tells the listener; setOn changes it from code, telling the listener only when asked.
 */
public class IOSSwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    /**
     * Knob position, 0 (off) to 1 (on).
     */
    private float position;
    private OnSwitchStateChangeListener listener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Wraps the given listener so a later setOnClickListener cannot drop the toggle; with
        // null, a click just toggles.
        super.setOnClickListener(v -> {
            setOn(!on, true, true);
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setOn(boolean on) {
        setOn(on, false, false);
    }

    public void setOn(boolean on, boolean animated) {
        setOn(on, animated, false);
    }

    public void setOn(boolean on, boolean animated, boolean notify) {
        this.on = on;
        float target = on ? 1f : 0f;
        if (animated) {
            // Starts from the current position, so reversing mid-animation moves the knob from
            // where it stands.
            ValueAnimator animator = ValueAnimator.ofFloat(position, target).setDuration(200);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
        // Both callbacks fire, so an implementer overriding both receives each change twice.
        if (notify && listener != null) {
            listener.onSwitchStateChange(on);
            listener.onStateChanged(on);
        }
    }

    public boolean isOn() {
        return on;
    }

    public void setOnState(boolean on, boolean animated, boolean notify) {
        setOn(on, animated, notify);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        // The color switches at the halfway point of the knob's travel, not when on changes.
        paint.setColor(position > 0.5f ? Color.rgb(76, 217, 100) : Color.rgb(229, 229, 229));
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's center runs from r to w - r as position goes from 0 to 1. On a 100 by 40 view
        // it moves from 20 to 80, and its radius is 2 pixels under half the height.
        canvas.drawCircle(r + position * (w - h), r, r - 2, paint);
    }

    /**
     * Called after a click changed the state; implement either method.
     */
    public interface OnSwitchStateChangeListener {
        default void onSwitchStateChange(boolean isOn) {
        }

        default void onStateChanged(boolean isOn) {
        }
    }
}
