/*
 * Holds the registration screen's views, resolved once from the inflated root: the phone and code
 * fields, the get-code and register buttons, and their layouts and text. It accepts one variable,
 * a click listener, through setVariable under id 6. setClickListener keeps the reference but sets
 * no dirty bit, and executeBindings does not assign it to any view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class ActivityRegisterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids map to slots 1 to 8; slot 0 is the root, which gives the array length 9 used
     * below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.code_layout, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.btn_get_code, 5);
        sViewsWithIds.put(R.id.btn_regist, 6);
        sViewsWithIds.put(R.id.text, 7);
        sViewsWithIds.put(R.id.ll_text, 8);
    }

    @NonNull
    public final Button btnGetCode;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final LinearLayout llText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TitleBar titleBar;

    @Nullable
    private View.OnClickListener clickListener;
    /**
     * -1 at start marks a pass as pending; invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Each cast must match the view at its slot: btnGetCode and btnRegister are Buttons at
        // slots 5 and 6, and codeLayout and llText are LinearLayouts at slots 3 and 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnGetCode = (Button) bindings[5];
        this.btnRegister = (Button) bindings[6];
        this.codeLayout = (LinearLayout) bindings[3];
        this.etCode = (EditText) bindings[4];
        this.etPhone = (EditText) bindings[2];
        this.llText = (LinearLayout) bindings[8];
        rootLayout = (LinearLayout) bindings[0];
        // Drops the root's mapping tag so setRootTag can record this binding on it.
        rootLayout.setTag(null);
        this.tvText = (TextView) bindings[7];
        this.titleBar = (TitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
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
        boolean variableSet = true;
        // 6 is the binding id of the click listener variable
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Only replaces the reference; a null argument clears it.
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroes the flags under the lock; nothing reads them afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
