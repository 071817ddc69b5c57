/*
 * Binds the password screen, exposing its title bar, password field, clear and visibility icons
 * and forgot label as typed fields. mapBindings fills six slots: 4 and 5 come from the ids in
 * sViewsWithIds, and 0 to 3 from the layout tags on the root, ivToggle, ivClear and tvForgot. One
 * click listener, set through setVariable id 6 or setClickListener, marks dirty bit 0x1.
 * executeBindings then applies it to ivClear, ivToggle and tvForgot.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class PasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivToggle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvForgot;
    @NonNull
    public final TitleBar titleBar;
    /**
     * 0x1 marks a new click listener and 0x2 a full rebind; executeBindings acts when either is
     * set.
     */
    private long mDirtyFlags;

    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public PasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Slots 1 to 3 have no id entry, so mapBindings finds these three views by the tag the
        // layout gave them.
        final Object[] arrayOfObject = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPassword = ((EditText) arrayOfObject[5]);
        this.ivClear = ((ImageView) arrayOfObject[2]);
        this.ivClear.setTag(null);
        this.ivToggle = ((ImageView) arrayOfObject[1]);
        this.ivToggle.setTag(null);
        this.rootLayout = ((LinearLayout) arrayOfObject[0]);
        this.rootLayout.setTag(null);
        this.tvForgot = ((TextView) arrayOfObject[3]);
        this.tvForgot.setTag(null);
        this.titleBar = ((TitleBar) arrayOfObject[4]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the value to OnClickListener, so a value of another type under id 6 throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // This lock pairs with the one in executeBindings, so the bit cannot be lost between its
        // read and its reset.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        android.view.View.OnClickListener clickListener = mClickListener;

        // Fires on bit 0x1 from setClickListener or bit 0x2 from invalidateAll. For example, flags
        // 0x3 & 0x3 = 0x3 applies the listener once to all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivClear.setOnClickListener(clickListener);
            this.ivToggle.setOnClickListener(clickListener);
            this.tvForgot.setOnClickListener(clickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.et_password, 5);
    }

}
