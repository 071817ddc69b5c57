/*
 * Connects a list screen's title row, background image, empty-state block and recycler view to
 * code, exposing each view as a field. One click listener, set through setClickListener or through
 * setVariable with id 6, is attached to the back image and both action images when executeBindings
 * runs. The listener is kept in a field and marked with dirty bit 0x1, while invalidateAll uses
 * bit 0x2; either bit makes the next pass rebind the three images.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

public class EmptyListBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    
        // Slots 4 to 8 are found by view id; slots 0 to 3 are found by their binding tags, which
        // the constructor clears once mapping is done.
        sViewsWithIds.put(R.id.image_bg, 4);
        sViewsWithIds.put(R.id.transparent_view, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.empty_bg, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivAction1;
    @NonNull
    public final android.widget.ImageView ivAction2;
    @NonNull
    public final android.widget.ImageView ivImageBg;
    @NonNull
    public final android.widget.LinearLayout llEmpty;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    private final android.widget.RelativeLayout rlRoot;
    @NonNull
    public final android.widget.RelativeLayout rlTitle;
    @NonNull
    public final android.view.View transparentView;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;

    public EmptyListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots in all: 0 is the RelativeLayout root, 1 to 3 are the clickable images, 4 to 8
        // come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivBack = (android.widget.ImageView) bindings[1];
        // Only views found by tag have their tag reset to null; views taken from the id table keep
        // whatever tag they had.
        this.ivBack.setTag(null);
        this.ivAction1 = (android.widget.ImageView) bindings[3];
        this.ivAction1.setTag(null);
        this.ivAction2 = (android.widget.ImageView) bindings[2];
        this.ivAction2.setTag(null);
        this.ivImageBg = (android.widget.ImageView) bindings[4];
        this.llEmpty = (android.widget.LinearLayout) bindings[7];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.rlTitle = (android.widget.RelativeLayout) bindings[6];
        this.transparentView = (android.view.View) bindings[5];
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2 so the first pass attaches whatever
        // listener is set by then, null if none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than adding to them, so a pending 0x1 is dropped;
                // executeBindings still rebinds because it tests both bits at once with 0x3.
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
        // variable id 6 is the click listener
        if (6 == variableId) {
            // A value that is not a View.OnClickListener makes this cast throw ClassCastException;
            // null passes through and later removes the listener from the images.
            setClickListener((View.OnClickListener) variable);
        }
        else {
            // Any other id leaves the binding untouched and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 6 hear of the change now, but the images only receive the new
        // listener when the scheduled executeBindings runs.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags were cleared, so a listener set during this pass sets bit 0x1 again
        // and gets its own later pass.
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 is 1, so the back image
        // and both action images all get the same listener object.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(clickListener);
            this.ivAction1.setOnClickListener(clickListener);
            this.ivAction2.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
