/*
 * Exposes the views of a status layout that wraps a swipe-refresh container and a list, found by
 * the ids swipe_refresh and recycler_view. invalidateAll marks the binding dirty and schedules a
 * pass, and executeBindings only clears the mark, so no view property is set from here.
 * setVariable accepts a click listener under id 6 and keeps it in a field.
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
import com.dratavan.cutesound.common.widget.StatusLayout;

public class StatusRefreshBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final StatusLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener clickListener;

    public StatusRefreshBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Three slots: the StatusLayout root at 0, swipe_refresh at 1 and recycler_view at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (StatusLayout)bindings[0];
        // Only the root tag is cleared after mapping; the other two views come from the id table.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView)bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit value 2 is set here; hasPendingBindings only tests for nonzero, so it reports
            // pending either way.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value under id 6 is cast to View.OnClickListener, so another type throws
        // ClassCastException. Other ids return false.
        if (6 == variableId) {
            this.setClickListener((View.OnClickListener)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 ends the pending state; the copied value is not read.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
}
