/*
 * Exposes a FrameLayout root containing a swipe-refresh container, a list and a text view, found
 * by the ids swipe_refresh, recycler_view and tv_time, and binds no values. The constructor maps
 * the views, then invalidateAll sets one dirty bit and schedules a pass. executeBindings just
 * clears that bit.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class TimeRefreshBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView timeText;
    private long mDirtyFlags;

    public TimeRefreshBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Replaced by 1 in invalidateAll before the constructor returns.
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0, swipe_refresh at 1, recycler_view at 2 and tv_time at 3, per
        // the id table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout)bindings[0];
        // Only the root's tag is reset after mapping; the other three views are found by id.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[1];
        this.timeText = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Keeps nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }
}
