/*
 * Holds typed references to a layout's swipe-refresh root and its list view, and runs the
 * view-binding lifecycle without binding any values. The constructor maps the view tree, then
 * invalidateAll marks the binding dirty and schedules a pass. executeBindings only clears that
 * mark, so hasPendingBindings turns false after the first pass.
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

import com.dratavan.cutesound.R;

public class CommonRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    private long mDirtyFlags;

    public CommonRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the root lands at index 0, and the view with id rv_common_list lands at index
        // 1, as set in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView)bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[0];
        // Only the root's tag is cleared after mapping; the list is found by its id instead.
        this.swipeRefresh.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Stores nothing and returns true for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_common_list, 1);
    }
}
