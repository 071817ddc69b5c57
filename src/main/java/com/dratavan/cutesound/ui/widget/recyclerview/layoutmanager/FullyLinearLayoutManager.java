/*
 * Linear layout manager for a list inside an outer scroll container. Auto-measure lets a
 * wrap-content list grow to its full height, and vertical scrolling is turned off so the outer
 * container does the scrolling.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 中的列表：高度随内容展开，自身不滚动，由外层滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
