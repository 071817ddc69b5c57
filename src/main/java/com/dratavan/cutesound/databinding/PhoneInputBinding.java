/*
 * Attaches one click listener to the back icon and the action text of a phone input layout, and
 * exposes typed references to its views. The listener is stored by setClickListener or
 * setVariable, which sets a dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the object's lock and applies the listener to both views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class PhoneInputBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the slots, in the array mapBindings fills, of views found by layout id (slots 3 to 5);
     * slots 0 to 2 hold the root and the two views that bind expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
    }
    @NonNull
    public final android.widget.EditText phoneEdit;
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView typeText;
    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public PhoneInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots in all, so each cast index below must match this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.phoneEdit = (android.widget.EditText) bindings[5];
        this.backIcon = (android.widget.ImageView) bindings[1];
        // Clears the tag that mapBindings used to find this bound view.
        this.backIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (android.widget.TextView) bindings[2];
        this.actionText.setTag(null);
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[3];
        this.typeText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass runs even if no listener was ever set;
        // both views then get a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but nothing is lost because bit 0x2 alone already
                // triggers the listener branch.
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
        // Only variable id 6 is known here; any other id returns false, so the caller can see it
        // was not applied.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout registers no observable fields, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock lets a setter called meanwhile set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // For example, after setClickListener the flags are 0x1, 0x1 & 0x3 is nonzero, and both
        // views receive the new listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backIcon.setOnClickListener(clickListener);
            this.actionText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
