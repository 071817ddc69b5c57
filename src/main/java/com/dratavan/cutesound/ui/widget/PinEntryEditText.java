package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 密码/验证码输入框：固定位数，每一位画一个方框，已输入的位显示圆点
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int LENGTH = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / LENGTH;
        float size = Math.min(cell, getHeight()) * 0.8f;
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, mPaint);
            if (i < filled) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, size / 8, mPaint);
            }
        }
    }
}
