/*
 * Binds the blind-date join list layout's six views that carry ids into fields, and keeps a click
 * listener set through setClick. setClick sets dirty bit 1 and invalidateAll sets bit 2, and each
 * then requests a rebind. executeBindings only resets the flags.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_blind_date_join_list: tabs, select-all, action button, waiting count and list.
 */
public class BlindDateJoinListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map is empty until the static block at the end of the class fills it. Class
     * initialization finishes before any constructor runs, so mapBindings sees all six entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RadioGroup rgTabs;
    @NonNull
    public final TextView tvSelectAll;
    @NonNull
    public final ImageView ivSelectAll;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvWaitCount;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public BlindDateJoinListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are seven slots: the root in slot 0, which is not kept in a field, and the six
        // views from sViewsWithIds in slots 1 to 6.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rgTabs = (RadioGroup) bindings[1];
        this.tvSelectAll = (TextView) bindings[2];
        this.ivSelectAll = (ImageView) bindings[3];
        this.tvAction = (TextView) bindings[4];
        this.tvWaitCount = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Binds the views under root, which need not carry the layout tag.
     */
    @NonNull
    public static BlindDateJoinListBinding bind(@NonNull View root) {
        // Uses the default component held by DataBindingUtil.
        return new BlindDateJoinListBinding(DataBindingUtil.getDefaultComponent(), root);
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // The OR keeps a pending invalidation. For example, 2 | 1 gives 3.
            this.mDirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending bit 1 becomes just 2.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so the listener can only arrive through setClick.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.rg_tabs, 1);
        sViewsWithIds.put(R.id.tv_select_all, 2);
        sViewsWithIds.put(R.id.iv_select_all, 3);
        sViewsWithIds.put(R.id.tv_action, 4);
        sViewsWithIds.put(R.id.tv_wait_count, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
}
