/*
 * Image view that always lays out as a square: it takes the width the parent offers and
 * re-measures itself with both sides fixed exactly to that width.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让宽和高相等就好
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // With a zero minimum, getDefaultSize returns the offered size for AT_MOST and EXACTLY
        // specs and 0 for UNSPECIFIED. A 300px-wide slot therefore gives a 300x300 view, and an
        // unbounded width gives 0x0.
        int size = getMeasuredWidth();
        int squareWidthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int squareHeightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(squareWidthSpec, squareHeightSpec);
    }
}
