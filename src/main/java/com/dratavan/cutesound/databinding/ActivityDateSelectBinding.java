/*
 * Holds direct references to the date-select screen's views, which the constructor resolves once
 * from the inflated root, and runs the ViewDataBinding dirty-flag cycle. The layout declares no
 * variables, so a binding pass only clears the flags and never writes to a view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class ActivityDateSelectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the mapBindings array. Slot 0 is the root, so the ids
     * take slots 1 through 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.magic_indicator2, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.vPager, 4);
        sViewsWithIds.put(R.id.tv_selector_date, 5);
        sViewsWithIds.put(R.id.iv_today_select, 6);
    }

    @NonNull
    public final ImageView ivTodaySelect;
    @NonNull
    public final View line;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ImageView ivSelectorDate;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1;

    public ActivityDateSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Seven slots cover the root plus the six ids above. Each cast below must match the view
        // type at its slot, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivTodaySelect = (ImageView) bindings[6];
        this.line = (View) bindings[3];
        this.magicIndicator = (MagicIndicator) bindings[2];
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.ivSelectorDate = (ImageView) bindings[5];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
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
        // Returns true for any id and stores nothing, since no variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swapping the flags to zero under the lock lets a concurrent invalidateAll set a bit that
        // the next pass will see.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
