/*
 * Relative layout that always lays out as a square: it takes the width the parent offers and
 * measures its children with both sides fixed exactly to that width, so height follows width
 * whatever the height spec says.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让宽和高相等就好
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // A 400px-wide slot that offers only 200px of height still yields a 400x400 layout; an
        // UNSPECIFIED width gives 0 here.
        int size = getMeasuredWidth();
        getMeasuredHeight();
        int squareWidthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int squareHeightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(squareWidthSpec, squareHeightSpec);
    }
}
