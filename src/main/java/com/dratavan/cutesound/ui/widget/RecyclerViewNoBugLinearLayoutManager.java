/*
 * Linear layout manager that catches and logs an IndexOutOfBoundsException thrown during a layout
 * pass instead of letting it propagate.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局过程中被替换时，RecyclerView 可能抛出 IndexOutOfBoundsException；这里忽略该次布局
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Turns off predictive item animations, so RecyclerView does not run the pre-layout pass
        // used for them.
        return false;
    }
}
