/*
 * Binds the confirm dialog layout, exposing the icon, the title, the content and two action texts
 * as fields resolved once in the constructor. No variables or expressions are bound, so the flag
 * cycle only tracks whether a refresh was requested. invalidateAll sets the single bit and asks
 * for a rebind, and executeBindings clears the bit without touching any view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class ConfirmDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    public final TextView tvContent;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvCancel;

    /**
     * Starts with all bits set. The constructor's invalidateAll reduces the value to 1.
     */
    private long pendingFlags = -1;

    static {
        viewIdToIndex.put(R.id.icon, 1);
        viewIdToIndex.put(R.id.title, 2);
        viewIdToIndex.put(R.id.content, 3);
        viewIdToIndex.put(R.id.tv_cancel, 4);
        viewIdToIndex.put(R.id.tv_agree, 5);
    }

    public ConfirmDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are filled here. Slot 0 is the root ScrollView, and slots 1 to 5 come from
        // viewIdToIndex, so only the root carries a tag that needs clearing.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex);
        this.tvContent = (TextView) bindings[3];
        this.ivIcon = (ImageView) bindings[1];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvAgree = (TextView) bindings[5];
        this.tvCancel = (TextView) bindings[4];
        // Associates this binding with the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here because no variable needs a bit of its own.
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and the result is true for any id and any value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // This only resets the flags so that hasPendingBindings turns false. There is no view for
        // it to update.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
    }
}
