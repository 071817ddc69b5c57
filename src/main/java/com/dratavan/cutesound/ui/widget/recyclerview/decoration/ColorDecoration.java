/*
 * Adds a gap to the right of and below each list item and fills those gaps with one colour.
 * getItemOffsets reserves the space and onDraw paints it. Both use hasSpace, so the last item can
 * be skipped.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项右侧留 horizontalSpace、下方留 verticalSpace 的间隔，并用 color 填充
 */
public class ColorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final boolean mIncludeLast;

    /**
     * @param includeLast 最后一项之后是否也留间隔
     */
    public ColorDecoration(int color, int horizontalSpace, int verticalSpace, boolean includeLast) {
        mPaint.setColor(color);
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mIncludeLast = includeLast;
    }

    private boolean hasSpace(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Only the last adapter item is excluded, and only when includeLast is false; without an
        // adapter every item gets space.
        return mIncludeLast || parent.getAdapter() == null || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasSpace(view, parent)) {
            outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so painting is skipped and the gaps show whatever is
        // behind them.
        if (mPaint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasSpace(child, parent)) {
                continue;
            }
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHorizontalSpace, child.getBottom(), mPaint);
            // The bottom strip runs past the child's right edge by the horizontal space, which
            // fills the corner. A child spanning x 0..100 and y 0..50, with spaces 10 and 6, gets
            // a right strip of 100..110 by 0..50 and a bottom strip of 0..110 by 50..56.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mHorizontalSpace, child.getBottom() + mVerticalSpace, mPaint);
        }
    }
}
