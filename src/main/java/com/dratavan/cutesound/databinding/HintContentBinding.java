/*
 * Connects one View.OnClickListener to the two buttons of a hint card whose hint and content texts
 * are only exposed for direct use. setClickListener, or setVariable with id 6, stores the
 * listener, sets dirty bit 0x1 and schedules a rebind. The framework's later executeBindings call
 * then attaches that listener to both buttons.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;

public class HintContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final SuperTextView primaryButton;
    @NonNull
    public final SuperTextView secondaryButton;
    @Nullable
    private android.view.View.OnClickListener clickListener;

    // views that have an id but no binding expression
    static {
        // tv_hint fills bindings[3] and tv_content fills bindings[4]. These two text views have no
        // binding and keep their tags.
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }

    public HintContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 5 slots, indices 0 to 4. Slot 1 is secondaryButton and slot 2 is primaryButton.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.primaryButton = (SuperTextView) bindings[2];
    this.primaryButton.setTag(null);
    this.secondaryButton = (SuperTextView) bindings[1];
    this.secondaryButton.setTag(null);
    this.contentText = (TextView) bindings[4];
    this.hintText = (TextView) bindings[3];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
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
public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 6 is accepted. Anything else returns false, and a value that is not an
    // OnClickListener fails the cast.
    if (6 == variableId) {
        setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
        variableSet = false;
    }

    return variableSet;
}

public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and reset under the lock, so a listener set during this pass
        // triggers another one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    if ((dirtyFlags & 0x3L) != 0) {

        // Both buttons share one listener, which must tell them apart by the clicked View. A null
        // listener removes click handling from both.
        this.primaryButton.setOnClickListener(clickListener);
        this.secondaryButton.setOnClickListener(clickListener);
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}
}
