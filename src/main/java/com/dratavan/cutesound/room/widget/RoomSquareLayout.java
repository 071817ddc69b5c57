/*
 * Forces the frame to be square by measuring it with its width spec in both directions.
 */
package com.dratavan.cutesound.room.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoomSquareLayout extends FrameLayout {

    public RoomSquareLayout(@NonNull Context context) {
        super(context);
    }

    public RoomSquareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomSquareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's height spec is dropped, and FrameLayout also measures its children against the
     * width spec as their height. With an exact width of 300 px, the frame becomes 300 × 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
