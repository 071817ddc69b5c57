/*
 * LinearLayoutManager that reports vertical scrolling only when both the scrollEnabled flag and
 * the parent allow it, leaving horizontal scrolling to the parent.
 */
package com.dratavan.xchat_android_library.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoScrollingLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public NoScrollingLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoScrollingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // A vertical RecyclerView asks its layout manager before scrolling, so returning false
        // here blocks it.
        return scrollEnabled && super.canScrollVertically();
    }
}
