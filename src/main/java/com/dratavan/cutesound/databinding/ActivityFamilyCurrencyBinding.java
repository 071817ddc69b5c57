/*
 * Holds the family-currency screen's title bar, refresh layout and list, resolved once from the
 * inflated root. It accepts one variable, a click listener, through setVariable. The listener is
 * only stored: setClickListener sets no dirty bit and executeBindings applies nothing, so
 * assigning it changes no view in this binding.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class ActivityFamilyCurrencyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.swipe_refresh, 2);
        sViewsWithIds.put(R.id.rv_family_currency, 3);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout swipeRefresh;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts at -1, so a pass is pending from construction; invalidateAll then sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityFamilyCurrencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Four slots: the root at 0, then the title bar, refresh layout and list at 1 to 3, as set
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.swipeRefresh = (SmartRefreshLayout) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Example: setVariable(6, listener) stores the listener and returns true. setVariable(5,
        // x) changes nothing and returns false, which tells the caller the id is not declared
        // here.
        boolean variableSet = true;
        // 6 is the binding id of the click listener variable
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Replaces the reference without raising a dirty bit or asking for a rebind, so no pass
        // follows from this call alone.
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock; no expression reads them afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
