/*
 * PIN input that draws its own cells. The digit count, taken from android:maxLength, caps input
 * through a LengthFilter. onDraw splits the width into that many equal cells, outlines a square in
 * each, and dots the cells already typed. The cursor and background are turned off.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 密码/验证码输入框：位数取自 android:maxLength（默认 6），每一位画一个方框，已输入的位显示圆点
 */
public class PinEntryEditText extends AppCompatEditText {

    private final int mLength;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the raw XML attribute and falls back to 6 when the attribute, or the whole
        // attribute set, is missing.
        mLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        setCursorVisible(false);
        setBackground(null);
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / mLength;
        // The square's side is 80% of the smaller of cell width and height. For example, width
        // 600, height 80 and six cells give cell 100, side 64 and dot radius 8.
        float size = Math.min(cell, getHeight()) * 0.8f;
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < mLength; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            // Style is reset on every cell because the dot below leaves the shared paint in FILL.
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, mPaint);
            if (i < filled) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, size / 8, mPaint);
            }
        }
    }
}
