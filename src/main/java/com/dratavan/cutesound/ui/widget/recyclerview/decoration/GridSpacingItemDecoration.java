/*
 * Spaces a grid so every gap between columns and between rows equals spacing, with nothing on the
 * outer edges; it assumes each item fills one span.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等间距：列与列、行与行之间都是 spacing，四周不留
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        mSpanCount = spanCount;
        mSpacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // Splits each gap between its two neighbours. With 3 columns and 30 px, column 0 gets left
        // 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Every gap adds up
        // to 30, and each item loses the same 20.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        // Only items below the first row get top space.
        if (position >= mSpanCount) {
            outRect.top = mSpacing;
        }
    }
}
