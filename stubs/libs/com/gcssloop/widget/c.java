package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Stands in for the pager-layoutmanager library's PagerGridSnapHelper under its scrambled name:
 * a scroll or fling of a {@link PagerGridLayoutManager} list comes to rest on a whole page.
 */
public class c extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int distance = manager.getPosition(targetView) / manager.perPage() * manager.pageSize() - manager.offset();
        return manager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int size = manager.pageSize();
        return size <= 0 ? null : manager.findViewByPosition((manager.offset() + size / 2) / size * manager.perPage());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int size = manager.pageSize();
        if (size <= 0 || manager.getItemCount() == 0) return RecyclerView.NO_POSITION;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // Any positive velocity moves on a page here, where the library's snap helper turns the
        // page only past its fling threshold.
        int page = manager.offset() / size + (velocity > 0 ? 1 : 0);
        return Math.min(page * manager.perPage(), manager.getItemCount() - 1) / manager.perPage() * manager.perPage();
    }
}
