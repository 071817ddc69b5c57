/*
 * Exposes the pay-password screen's views, resolved once from the inflated root: the title bar,
 * the PIN entry field, and the prompt, tip, forgot-password and commit text views. The layout has
 * no variables and no observed fields, so the ViewDataBinding overrides only keep the dirty flags,
 * and each pass clears them without touching a view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.widget.PinEntryEditText;

public class ActivityPayPasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the six ids to slots 1 to 6 in the array mapBindings fills; the constructor's casts
     * follow these slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.et_pwd, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.tv_forgetPwd, 5);
        sViewsWithIds.put(R.id.tv_commit, 6);
    }

    @NonNull
    public final PinEntryEditText etPwd;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTip;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Every bit is set at start, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    public ActivityPayPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Seven slots, root included. etPwd must be a PinEntryEditText at slot 3, or the cast
        // fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etPwd = (PinEntryEditText) bindings[3];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.tvText = (TextView) bindings[2];
        this.titleBar = (TitleBar) bindings[1];
        this.tvCommit = (TextView) bindings[6];
        this.tvForgetPwd = (TextView) bindings[5];
        this.tvTip = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pending pass; requestRebind then schedules
            // executeBindings.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change notification triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Locks, copies and zeroes the flags; the copy is not read further.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
