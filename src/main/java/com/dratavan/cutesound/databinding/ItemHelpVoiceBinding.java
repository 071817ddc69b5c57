/*
 * Keeps one String name, set through setVariable with id 17, and writes it to the row's TextView
 * on the next binding pass. Bit 0x1 marks a new name and 0x2 a full invalidation. executeBindings
 * snapshots and clears both under the lock.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * Binds a sound effect's name (variable 17, a String, as HelpVoiceDialog's adapter sets it) onto
 * the item_help_voice row's text view.
 */
public class ItemHelpVoiceBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @Nullable
    private String name;

    public ItemHelpVoiceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root and 1 is the name view. The tags of both are cleared after.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        ((View) bindings[0]).setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Field initializers run before the constructor body, so this replaces the all-ones
            // start value with bit 0x2 alone.
            mDirtyFlags = 0x2L;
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
        // Any other id leaves name unchanged. With id 17, a non-String value throws
        // ClassCastException at the cast.
        if (variableId != 17) {
            return false;
        }
        this.name = (String) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit rewrites the text. For example, flags 0x2 right after construction set the
        // initial name, which may still be null.
        if (dirtyFlags != 0) {
            TextViewBindingAdapter.setText(nameView, name);
        }
    }

    // flag 0 (0x1L): name; flag 1 (0x2L): invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}
