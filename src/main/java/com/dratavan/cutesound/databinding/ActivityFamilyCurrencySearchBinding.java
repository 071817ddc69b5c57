/*
 * Binds the family-currency search screen and routes one click listener to its back, clear and
 * cancel views. setClickListener, or setVariable with id 6, stores the listener, raises dirty bit
 * 0x1 and schedules a rebind. executeBindings later reads the flags, and if bit 0x1 or the
 * invalidate-all bit 0x2 is set, it hands the current listener to all three views. The other views
 * are only exposed as fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratavan.cutesound.R;

public class ActivityFamilyCurrencySearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the four views without binding expressions are listed. Slots 1 to 3 belong to the three
     * clickable views, which mapBindings finds through the tags the layout gives them.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_icon, 4);
        sViewsWithIds.put(R.id.search_edit, 5);
        sViewsWithIds.put(R.id.swipe_refresh, 6);
        sViewsWithIds.put(R.id.rv_family_currency, 7);
    }

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivSearchIcon;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private View.OnClickListener clickListener;
    private long mDirtyFlags = -1;

    public ActivityFamilyCurrencySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        // Clears the binding tag this view carried for lookup by mapBindings; ivClear, the root
        // and tvCancel get the same treatment.
        this.ivBack.setTag(null);
        this.ivClear = (ImageView) bindings[2];
        this.ivClear.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.etSearch = (EditText) bindings[5];
        this.ivSearchIcon = (ImageView) bindings[4];
        this.refreshLayout = (SmartRefreshLayout) bindings[6];
        this.tvCancel = (TextView) bindings[3];
        this.tvCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit and 0x1 tracks the listener; both fall within the 0x3
            // mask that executeBindings tests.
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
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        // Notifies observers of property id 6, then schedules a pass. Repeated calls before that
        // pass collapse into one pass, which applies the latest listener.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so all three views get the same listener even if the field
        // changes during the pass. A null listener is handed on as null.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listener is applied. With flags at 0 the views are left untouched.
        if ((dirtyFlags & 0x3) != 0) {

            if ((dirtyFlags & 0x3) != 0) {

                this.ivBack.setOnClickListener(clickListener);
                this.ivClear.setOnClickListener(clickListener);
                this.tvCancel.setOnClickListener(clickListener);
            }
        }
    }
}
