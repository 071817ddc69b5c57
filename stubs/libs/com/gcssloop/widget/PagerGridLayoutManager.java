package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Stands in for the pager-layoutmanager library's PagerGridLayoutManager: items fill pages of
 * rows x columns, row by row, and the pages follow each other across (orientation 1) or down
 * (0). It tells its listener the page count and the page scrolled to.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final int rows;
    private final int columns;
    private final boolean across;
    private int offset;
    private int pageCount = -1;
    private int page = -1;
    private a listener;
    private final Rect insets = new Rect();

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.across = orientation == 1;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    int perPage() {
        return rows * columns;
    }

    int pageSize() {
        return across ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int offset() {
        return offset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return across;
    }

    @Override
    public boolean canScrollVertically() {
        return !across;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int pages = (state.getItemCount() + perPage() - 1) / perPage();
        offset = Math.max(0, Math.min(offset, (pages - 1) * pageSize()));
        if (pages != pageCount) {
            pageCount = pages;
            if (listener != null) listener.a(pages);
        }
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int pages = (state.getItemCount() + perPage() - 1) / perPage();
        int target = Math.max(0, Math.min(offset + delta, Math.max(0, pages - 1) * pageSize()));
        int moved = target - offset;
        offset = target;
        fill(recycler, state);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return moved;
    }

    /** Lays out every item of the pages that are at least partly in view. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int size = pageSize();
        if (size <= 0) return;
        int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        int height = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int first = offset / size * perPage();
        int last = Math.min(state.getItemCount(), ((offset + size - 1) / size + 1) * perPage());
        for (int i = first; i < last; i++) {
            int shift = i / perPage() * size - offset;
            int cell = i % perPage();
            int left = getPaddingLeft() + cell % columns * width + (across ? shift : 0);
            int top = getPaddingTop() + cell / columns * height + (across ? 0 : shift);
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(width - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + width, top + height);
        }
        int now = (offset + size / 2) / size;
        if (now != page) {
            page = now;
            if (listener != null) listener.b(now);
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = targetPosition / perPage() * pageSize() - offset;
        int sign = Integer.signum(distance);
        return across ? new PointF(sign, 0) : new PointF(0, sign);
    }

    /** Listener of the page count and the current page (scrambled name of PageListener). */
    public interface a {
        void a(int pageSize);

        void b(int pageIndex);
    }
}
