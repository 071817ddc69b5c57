/*
 * Draws solid dividers after every RecyclerView child. getItemOffsets reserves mSize pixels below
 * each item in a vertical list, or to its right otherwise. onDraw fills exactly that reserved
 * strip with mPaint's color. Both methods branch on the same orientation test, so the space and
 * the drawing stay in step.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的纯色分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL / HORIZONTAL
     * @param size        分割线宽度（像素）
     * @param colorRes    分割线颜色资源
     */
    public DividerItemDecoration(Context context, int orientation, int size, int colorRes) {
        mOrientation = orientation;
        mSize = size;
        // The color is resolved once here, so this instance keeps it for its whole life.
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the gap too, so a divider also appears after it.
            outRect.set(0, 0, 0, mSize);
        } else {
            // Any value other than VERTICAL is treated as horizontal.
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the parent's width inside its padding, from the child's bottom edge down
                // mSize pixels, which is the gap added in getItemOffsets.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
