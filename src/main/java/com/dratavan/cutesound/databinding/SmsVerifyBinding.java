/*
 * Binds the SMS check screen: a title bar, a label for the phone number, a PIN entry field and a
 * submit button. mapBindings fills five slots: 2 to 4 come from the ids in sViewsWithIds, and slot
 * 1, the submit button, comes from its layout tag. A click listener given through setVariable id 6
 * or setClickListener sets dirty bit 0x1 and requests a rebind. executeBindings then puts it on
 * btnSubmit alone.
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

public class SmsVerifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final PinEntryEditText etPwd;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvSmsPhone;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    /**
     * Held here between setClickListener and the next executeBindings, which is the only place it
     * reaches a view.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public SmsVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] arrayOfObject = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etPwd = ((PinEntryEditText) arrayOfObject[4]);
        this.rootLayout = ((LinearLayout) arrayOfObject[0]);
        this.rootLayout.setTag(null);
        this.btnSubmit = ((TextView) arrayOfObject[1]);
        // The tag was needed only to locate the button during mapping, so it is cleared
        // afterwards.
        this.btnSubmit.setTag(null);
        this.titleBar = ((TitleBar) arrayOfObject[2]);
        this.tvSmsPhone = ((TextView) arrayOfObject[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 rather than 0x1, so a full rebind is marked even if no listener was ever
            // set. executeBindings then applies the current listener, which may be null.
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

        // For example, invalidateAll followed by setClickListener leaves the flags at 0x3. Since
        // 0x3 & 0x3 is non-zero, btnSubmit gets the listener once, in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSubmit.setOnClickListener(clickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_sms_phone, 3);
        sViewsWithIds.put(R.id.et_pwd, 4);
    }

}
