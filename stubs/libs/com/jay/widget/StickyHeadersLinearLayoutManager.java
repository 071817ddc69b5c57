package com.jay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the sticky-layoutmanager library's StickyHeadersLinearLayoutManager: a vertical
 * list that keeps a copy of the last header row above the first visible row pinned at the top
 * (pushed up by the next header), whose clickable views take taps.
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends LinearLayoutManager {

    private RecyclerView.ViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private boolean pinned;
    private int pinTop;
    private boolean tapping;

    private final RecyclerView.ItemDecoration pin = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // The pinned header is only a drawn copy here, and the list takes nothing from it but
            // taps on its clickable views; the library instead places the header as a real child
            // view, laid out and taking input like any other row.
            pinned = bindPinned(parent);
            if (pinned) {
                canvas.save();
                canvas.translate(parent.getPaddingLeft(), pinTop);
                header.itemView.draw(canvas);
                canvas.restore();
            }
        }
    };

    /** Takes a gesture that starts on the pinned copy; its release clicks the clickable view under it. */
    private final RecyclerView.OnItemTouchListener taps = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                tapping = pinned && e.getY() >= pinTop && e.getY() < pinTop + header.itemView.getHeight();
            }
            boolean taken = tapping;
            onTouchEvent(parent, e);
            return taken;
        }

        @Override
        public void onTouchEvent(RecyclerView parent, MotionEvent e) {
            int action = e.getActionMasked();
            if (tapping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                tapping = false;
                View target = clickable(header.itemView, e.getX() - parent.getPaddingLeft(), e.getY() - pinTop);
                if (action == MotionEvent.ACTION_UP && target != null) {
                    target.performClick();
                }
            }
        }
    };

    public StickyHeadersLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(pin);
        view.addOnItemTouchListener(taps);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pin);
        view.removeOnItemTouchListener(taps);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        headerPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        headerPosition = RecyclerView.NO_POSITION;
    }

    /** Binds and places the pinned copy; false when no header needs pinning. */
    @SuppressWarnings("unchecked")
    private boolean bindPinned(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int first = findFirstVisibleItemPosition();
        if (!(adapter instanceof StickyHeaders) || first == RecyclerView.NO_POSITION) {
            return false;
        }
        int position = first;
        while (position >= 0 && !((StickyHeaders) adapter).isStickyHeader(position)) {
            position--;
        }
        View firstView = findViewByPosition(first);
        if (position < 0 || position == first && firstView != null && firstView.getTop() >= parent.getPaddingTop()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        if (header == null || header.getItemViewType() != type) {
            header = adapter.createViewHolder(parent, type);
            headerPosition = RecyclerView.NO_POSITION;
        }
        if (headerPosition != position) {
            adapter.bindViewHolder(header, position);
            headerPosition = position;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.itemView.getLayoutParams();
            header.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.itemView.layout(0, 0, width, header.itemView.getMeasuredHeight());
        }
        int height = header.itemView.getHeight();
        pinTop = parent.getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int p = getPosition(child);
            // Pinning uses tops and heights only, so it works vertically whatever orientation is
            // given, unlike the library, which also pins headers in horizontal lists.
            if (p > position && ((StickyHeaders) adapter).isStickyHeader(p) && child.getTop() < pinTop + height) {
                pinTop = Math.min(pinTop, child.getTop() - height);
                break;
            }
        }
        return true;
    }

    private static View clickable(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View hit = clickable(child, x - child.getLeft(), y - child.getTop());
                    if (hit != null) {
                        return hit;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }
}
