// Stand-in for the IM UI kit's SpacingDecoration: even gaps between the cells of a grid (or list) RecyclerView.
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int hSpacing;
    private final int vSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int hSpacing, int vSpacing, boolean includeEdge) {
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        boolean horizontal = !(lm instanceof GridLayoutManager) && lm != null && !lm.canScrollVertically();
        if (horizontal) {
            spans = Integer.MAX_VALUE;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = horizontal ? position : position % spans;
        int row = horizontal ? 0 : position / spans;
        if (includeEdge) {
            outRect.left = horizontal ? (column == 0 ? hSpacing : 0) : hSpacing - column * hSpacing / spans;
            outRect.right = horizontal ? hSpacing : (column + 1) * hSpacing / spans;
            outRect.top = row == 0 ? vSpacing : 0;
            outRect.bottom = vSpacing;
        } else {
            outRect.left = horizontal ? (column == 0 ? 0 : hSpacing) : column * hSpacing / spans;
            outRect.right = horizontal ? 0 : hSpacing - (column + 1) * hSpacing / spans;
            outRect.top = row == 0 ? 0 : vSpacing;
        }
    }
}
