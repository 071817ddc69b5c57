/*
 * Binds a login form layout: a title bar, phone, code and password fields, a send-code button, a
 * login button and two image views, each exposed as a field. One click listener, set through
 * setClickListener or through setVariable with id 6, is stored, flagged with bit 0x1 and scheduled
 * for a rebind; invalidateAll flags bit 0x2. When executeBindings runs with either bit set, that
 * one listener is attached to the send-code button, the login button and both images, so it must
 * tell them apart by the View it receives.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class LoginFormBinding extends ViewDataBinding  {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    
        // Slots 5 to 9 are found by view id; slots 0 to 4 are found by binding tag and cleared
        // after mapping.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.title_bar, 5);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.et_phone, 6);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.code_layout, 7);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.et_code, 8);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.et_password, 9);
    }
    // views
    @NonNull
    public final android.widget.Button btnSendCode;
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.LinearLayout codeLayout;
    @NonNull
    public final android.widget.EditText etCode;
    @NonNull
    public final android.widget.EditText etPassword;
    @NonNull
    public final android.widget.EditText etPhone;
    @NonNull
    public final android.widget.ImageView ivQq;
    @NonNull
    public final android.widget.ImageView ivWeChat;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the LinearLayout root, 1 to 4 are the four clickable views, 5 to 9 come
        // from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSendCode = (android.widget.Button) bindings[2];
        // Only the tagged views lose their binding tag here; the title bar, code layout and text
        // fields keep theirs.
        this.btnSendCode.setTag(null);
        this.btnLogin = (android.widget.Button) bindings[4];
        this.btnLogin.setTag(null);
        this.codeLayout = (android.widget.LinearLayout) bindings[7];
        this.etCode = (android.widget.EditText) bindings[8];
        this.etPassword = (android.widget.EditText) bindings[9];
        this.etPhone = (android.widget.EditText) bindings[6];
        this.ivQq = (android.widget.ImageView) bindings[1];
        this.ivQq.setTag(null);
        this.ivWeChat = (android.widget.ImageView) bindings[3];
        this.ivWeChat.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[5];
        setRootTag(root);
        // Field initializers have already run, so this turns the all-ones start value into 0x2 and
        // schedules the first pass, which attaches a null listener if none was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, dropping a pending 0x1, but the 0x3 test in
                // executeBindings covers both bits so the listener is still applied.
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
            // A value that is not a View.OnClickListener fails this cast with ClassCastException;
            // null is accepted.
            setClickListener((View.OnClickListener) variable);
        }
        else {
            // Other ids are refused with false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 6 hear of the change now; the views only receive the listener in
        // the scheduled executeBindings.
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
        // Read after the flags were cleared, so a listener set during this pass marks 0x1 again
        // and is applied in another pass.
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: after setClickListener the flags are 0x1, 0x1 & 0x3 is 1, and all four views
        // get the same listener; with null they all lose it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSendCode.setOnClickListener(clickListener);
            this.btnLogin.setOnClickListener(clickListener);
            this.ivQq.setOnClickListener(clickListener);
            this.ivWeChat.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
