/*
 * Binds the login screen layout by resolving twenty-one views into fields during one walk of the
 * tree. One click listener is shared by nine of those views. The listener arrives through
 * setClickListener or setVariable and is kept in a field. pendingFlags, guarded by the object's
 * lock, marks a new listener with bit value 1 and a full refresh with bit value 2. executeBindings
 * takes and clears these bits and reapplies the listener to all nine views whenever either bit is
 * set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class LoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivAppLogo;
    @NonNull
    public final ImageView ivPasswordToggle;
    @NonNull
    public final ImageView ivWechatLogin;
    @NonNull
    public final ImageView ivLoginBg;
    @NonNull
    public final ImageView ivQqLogin;
    @NonNull
    public final ImageView ivWeiboLogin;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvForgotPassword;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvSms;
    @NonNull
    public final TextView tvLableLogin;
    @NonNull
    public final TextView tvOtherLogin;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvWelcome;
    @NonNull
    public final View viewDivideLoginLeft;
    @NonNull
    public final View viewDivideLoginRight;
    @NonNull
    public final View viewDivider1;
    @NonNull
    public final View viewDivider2;

    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass. The
     * constructor's invalidateAll narrows the value to 2.
     */
    private long pendingFlags = -1;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_login_bg, 10);
        sViewsWithIds.put(R.id.tv_other_login, 11);
        sViewsWithIds.put(R.id.et_phone, 12);
        sViewsWithIds.put(R.id.et_password, 13);
        sViewsWithIds.put(R.id.view_divider1, 14);
        sViewsWithIds.put(R.id.view_divider2, 15);
        sViewsWithIds.put(R.id.iv_app_logo, 16);
        sViewsWithIds.put(R.id.tv_welcome, 17);
        sViewsWithIds.put(R.id.tv_lable_login, 18);
        sViewsWithIds.put(R.id.view_divide_login_left, 19);
        sViewsWithIds.put(R.id.view_divide_login_right, 20);
    }

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-one slots are filled here. Slot 0 is the root ConstraintLayout, slots 1 to 9 are
        // the views that get the listener, and slots 10 to 20 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.etPassword = (EditText) bindings[13];
        this.etPhone = (EditText) bindings[12];
        this.ivAppLogo = (ImageView) bindings[16];
        this.ivPasswordToggle = (ImageView) bindings[8];
        // Each tag-found view has its tag reset to null after mapping, which is why only slots 0
        // to 9 get this call.
        this.ivPasswordToggle.setTag(null);
        this.ivWechatLogin = (ImageView) bindings[9];
        this.ivWechatLogin.setTag(null);
        this.ivLoginBg = (ImageView) bindings[10];
        this.ivQqLogin = (ImageView) bindings[1];
        this.ivQqLogin.setTag(null);
        this.ivWeiboLogin = (ImageView) bindings[2];
        this.ivWeiboLogin.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRegister = (TextView) bindings[7];
        this.tvRegister.setTag(null);
        this.tvForgotPassword = (TextView) bindings[5];
        this.tvForgotPassword.setTag(null);
        this.tvLogin = (TextView) bindings[6];
        this.tvLogin.setTag(null);
        this.tvSms = (TextView) bindings[4];
        this.tvSms.setTag(null);
        this.tvLableLogin = (TextView) bindings[18];
        this.tvOtherLogin = (TextView) bindings[11];
        this.tvAgreement = (TextView) bindings[3];
        this.tvAgreement.setTag(null);
        this.tvWelcome = (TextView) bindings[17];
        this.viewDivideLoginLeft = (View) bindings[19];
        this.viewDivideLoginRight = (View) bindings[20];
        this.viewDivider1 = (View) bindings[14];
        this.viewDivider2 = (View) bindings[15];
        // Associates this binding with the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-refresh bit. On its own it passes the 0x3 test, so all nine
            // listeners are reapplied.
            pendingFlags = 2;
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
        boolean variableSet = true;
        // 6 is the variable id of the click listener
        if (6 == variableId) {
            // A variable of any other type fails here with ClassCastException.
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the flag so the requested rebind reads the new value. Right
        // after construction the flags go from 2 to 3. After a finished pass they go from 0 to 1.
        // Both values pass the 0x3 test.
        this.clickListener = clickListener;
        synchronized (this) {
            pendingFlags |= 1;
        }
        // Notifies property-change callbacks registered on this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change is ever tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a listener set during this pass
            // marks a new bit and gets its own pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // The field is read once so all nine views receive the same listener in this pass.
        final View.OnClickListener clickListener = this.clickListener;

        // 0x3 covers both the listener bit and the full-refresh bit. With flags at 0 no view is
        // touched. A null listener is assigned as null to all nine views.
        if ((dirtyFlags & 0x3) != 0) {
            this.ivPasswordToggle.setOnClickListener(clickListener);
            this.ivWechatLogin.setOnClickListener(clickListener);
            this.ivQqLogin.setOnClickListener(clickListener);
            this.ivWeiboLogin.setOnClickListener(clickListener);
            this.tvRegister.setOnClickListener(clickListener);
            this.tvForgotPassword.setOnClickListener(clickListener);
            this.tvLogin.setOnClickListener(clickListener);
            this.tvSms.setOnClickListener(clickListener);
            this.tvAgreement.setOnClickListener(clickListener);
        }
    }
}
