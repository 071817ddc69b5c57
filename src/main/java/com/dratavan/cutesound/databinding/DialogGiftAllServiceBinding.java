/*
 * Holds the dialog layout's room id view and a nullable DataBean set through setData. Dirty bits
 * track pending work: setData ORs in 1, invalidateAll replaces the flags with 2, and
 * executeBindings clears them so hasPendingBindings reports false until the next change.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

/**
 * Binding for dialog_gift_all_service: the room id view and the gift data variable.
 */
public class DialogGiftAllServiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final View roomIdView;
    @Nullable
    private AllServiceGiftProtocol.DataBean mData;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    public DialogGiftAllServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root, whose tag is cleared next, and 1 is room_id_view, placed there
        // by the static block's sViewsWithIds entry.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.roomIdView = (View) bindings[1];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setData(@Nullable AllServiceGiftProtocol.DataBean data) {
        this.mData = data;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Rejects every id, so the data bean arrives only through setData.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.room_id_view, 1);
    }
}
