/*
 * Looks up the views of a voice panel, namely a close icon, a RecyclerView and a SeekBar, under a
 * root LinearLayout, and exposes them as public fields. No values or listeners are bound. The only
 * work done is the dirty-flag bookkeeping that the data binding framework drives through
 * invalidateAll and executeBindings.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dratavan.cutesound.R;

public class VoiceSeekBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks the binding pending until the first pass. Only bit 0x1, from invalidateAll, is ever
     * set afterwards.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SeekBar voiceSeekBar;

    // views that have an id but no binding expression
    static {
        // R.id.iv_close, recycler_view and voice_seek fill bindings slots 1 to 3, which become
        // closeButton, recyclerView and voiceSeekBar.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.voice_seek, 3);
    }

    public VoiceSeekBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 4 slots, indices 0 to 3. Slot 0 is the root layout and is the only view whose tag is
    // cleared.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.closeButton = (ImageView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[2];
    this.voiceSeekBar = (SeekBar) bindings[3];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // A single bit is enough because nothing here is bound. This simply makes
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}


@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are cleared under the lock and nothing else happens. After the first pass,
        // hasPendingBindings returns false until invalidateAll runs again.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}

@Override
public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
}
}
