/*
 * Draws its text and left compound drawable as one block centred across the view's inner width.
 * When there is no left drawable it draws exactly as the parent class does.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 左侧图标与文字一起水平居中的文本控件
 */
public class DMDrawableCenterTextView extends DMTextView {

    public DMDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Width of the one-line text, plus the left icon and the gap between the icon and the
            // text.
            float contentWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Shifts the drawing right by half the leftover inner width. For example, 300px of
            // inner width and 120px of content gives a 90px shift.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
