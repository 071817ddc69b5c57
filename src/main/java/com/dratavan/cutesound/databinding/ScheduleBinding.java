/*
 * Binds a schedule screen: title bar, two divider views, refresh container with list, time label,
 * gold-count label and two image buttons are found once by id and exposed as fields. No variables
 * are bound, so invalidateAll, hasPendingBindings and executeBindings only set, report and clear
 * the single 0x1 bit.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class ScheduleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final ImageView ivGoToday;
    @NonNull
    public final View line;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvGoldNum;
    @NonNull
    public final TextView tvTime;
    @Nullable
    public final View viewLine;
    private long mDirtyFlags = -1;

    static {
        // Nine ids fill slots 1 to 9 after the root in slot 0, hence the array size 10 passed to
        // mapBindings.
        sparseIds.put(R.id.view_line, 1);
        sparseIds.put(R.id.title_bar, 2);
        sparseIds.put(R.id.line, 3);
        sparseIds.put(R.id.swipe_refresh, 4);
        sparseIds.put(R.id.recyclerView, 5);
        sparseIds.put(R.id.tv_time, 6);
        sparseIds.put(R.id.iv_date, 7);
        sparseIds.put(R.id.iv_go_today, 8);
        sparseIds.put(R.id.tv_gold_num, 9);
    }

    public ScheduleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, sparseIds);
        this.ivDate = (ImageView) bindings[7];
        this.ivGoToday = (ImageView) bindings[8];
        this.line = (View) bindings[3];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because every other view is located through the id map
        // above.
        this.rlRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[4];
        this.titleBar = (TitleBar) bindings[2];
        this.tvGoldNum = (TextView) bindings[9];
        this.tvTime = (TextView) bindings[6];
        this.viewLine = (View) bindings[1];
        setRootTag(root);
        // Sets flag 0x1 and schedules a pass, which only clears the flag because nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no declared variables, every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a request made during the pass stays
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
