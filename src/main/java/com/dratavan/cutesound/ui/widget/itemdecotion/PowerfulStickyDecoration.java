/*
 * Draws group headers over a RecyclerView from names supplied by PowerGroupListener.
 * getItemOffsets opens mGroupHeight pixels above each item whose name differs from the previous
 * position's. onDrawOver paints a header into each such gap on screen, and pins one at the top for
 * the first visible child's group. Header views are fetched, measured and laid out once per name,
 * then cached in mGroupViews, so a name's view is never rebuilt. Instances come only from Builder.
 */
package com.dratavan.cutesound.ui.widget.itemdecotion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组标题：每组第一项上方留出 groupHeight 画组标题，列表顶部的标题悬停，
 * 被下一组的标题推出
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mListener;
    private final int mGroupHeight;
    private final boolean mAlignLeft;
    private final Paint mBackground = new Paint();
    /**
     * Keyed by group name rather than position, so two separate groups with the same name share
     * one header view and one measurement.
     */
    private final Map<String, View> mGroupViews = new HashMap<>();

    private PowerfulStickyDecoration(Builder builder) {
        mListener = builder.listener;
        mGroupHeight = builder.groupHeight;
        mAlignLeft = builder.alignLeft;
        mBackground.setColor(builder.groupBackground);
    }

    private String name(int position) {
        // A negative position, such as the -1 RecyclerView reports for a child with no adapter
        // position, maps to no group without calling the listener.
        return position < 0 ? null : mListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = name(position);
        // A null name never starts a group. For example, names A, A, B at positions 0..2 give
        // true, false, true.
        return name != null && (position == 0 || !name.equals(name(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFirstInGroup(parent.getChildAdapterPosition(view))) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = name(position);
            // Skips ungrouped items, and every item that doesn't start a group except the top
            // child. The top child always draws, so its header stays pinned.
            if (name == null || i > 0 && !isFirstInGroup(position)) {
                continue;
            }
            // The header's bottom sits at the child's top, inside the offset gap, but never above
            // mGroupHeight, which keeps the top header flush with the list's top edge.
            int bottom = Math.max(mGroupHeight, child.getTop());
            if (i == 0) {
                // 悬停：同组的最后一项滑出时标题随之上移
                String next = name(position + 1);
                // When the next position belongs to another group, the pinned header rides up with
                // this child's bottom. For example, height 40 and child bottom 25 draw the header
                // from -15 to 25.
                if (next != null && !next.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            }
            drawGroup(c, position, name, left, bottom - mGroupHeight, right);
        }
    }

    private void drawGroup(Canvas c, int position, String name, int left, int top, int right) {
        View view = mGroupViews.get(name);
        if (view == null) {
            view = mListener.getGroupView(position);
            if (view == null) {
                return;
            }
            // AT_MOST lets a left-aligned header take its own width up to the row's width, while a
            // centred header is forced to the full row width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, mAlignLeft ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            // Laid out at the origin; drawGroup places it on screen with a canvas translate
            // instead.
            view.layout(0, 0, view.getMeasuredWidth(), mGroupHeight);
            mGroupViews.put(name, view);
        }
        c.drawRect(left, top, right, top + mGroupHeight, mBackground);
        c.save();
        // Left-aligned headers start at the left padding; otherwise the offset is half of the row
        // width minus the view width.
        c.translate(mAlignLeft ? left : left + (right - left - view.getWidth()) / 2f, top);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;
        /**
         * Headers align left unless isAlignLeft(false) is set, and groupHeight and the background
         * color stay 0 unless set.
         */
        private boolean alignLeft = true;
        private int groupBackground;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        /**
         * Entry point for the builder: chain the setters, then call build().
         */
        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            this.alignLeft = alignLeft;
            return this;
        }

        public Builder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
