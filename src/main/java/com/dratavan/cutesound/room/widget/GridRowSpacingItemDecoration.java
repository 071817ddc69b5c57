/*
 * Adds equal top and bottom offsets around each item, but only when the list uses a
 * GridLayoutManager; other layout managers get the default offsets.
 */
package com.dratavan.cutesound.room.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridRowSpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;

    public GridRowSpacingItemDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(parent.getLayoutManager() instanceof  GridLayoutManager){
            // Both edges get the spacing, so adjacent rows end up 2 × spacing apart, for example
            // 16 px for a spacing of 8.
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
