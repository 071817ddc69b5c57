/*
 * Binds an account settings layout. It locates the layout's views once, exposes most of them as
 * public final fields, and attaches one shared click listener to sixteen of them. The click
 * listener is the only variable: setClickListener stores it, raises a dirty bit and asks for a
 * rebind, and executeBindings then copies it onto the tagged views. Dirty state lives in
 * mDirtyFlags, guarded by synchronizing on this; bit 0x1 marks a new listener and bit 0x2 a full
 * invalidation. The constructor's closing invalidateAll makes the first frame apply the current
 * listener, even a null one.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class AccountSettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    @NonNull
    public final android.widget.ImageView binderRightIcon;
    @NonNull
    public final android.widget.TextView tvModifyPhone;
    @NonNull
    public final android.widget.ImageView alipayRightIcon;
    @NonNull
    public final android.widget.ImageView unionRightIcon;
    @NonNull
    public final android.widget.ImageView labRightIcon;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rowPhone;
    @NonNull
    public final android.widget.RelativeLayout rowWechat;
    @NonNull
    public final android.widget.RelativeLayout rowThird;
    @NonNull
    public final android.widget.RelativeLayout rowAlipay;
    @NonNull
    public final android.widget.RelativeLayout rowModify;
    @NonNull
    public final android.widget.RelativeLayout rowPayModify;
    @NonNull
    public final android.widget.RelativeLayout rowUnio;
    @NonNull
    public final android.widget.RelativeLayout rowSettingRight;
    @NonNull
    public final android.widget.RelativeLayout rowVersions;
    @NonNull
    public final android.widget.RelativeLayout rowAlipayBind;
    @NonNull
    public final android.widget.RelativeLayout rowPayBind;
    @NonNull
    public final android.widget.RelativeLayout rowUnioBind;
    @NonNull
    public final android.widget.RelativeLayout rowLabel;
    @NonNull
    public final android.widget.ImageView settingRightArrow;
    @NonNull
    public final android.widget.ImageView settingRightArrow1;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView tvAlipay;
    @NonNull
    public final android.widget.TextView tvPhoneValue;
    @NonNull
    public final android.widget.TextView tvModify;
    @NonNull
    public final android.widget.TextView tvPayModify;
    @NonNull
    public final android.widget.TextView tvPhone;
    /**
     * Shared listener read by executeBindings. It is written outside the lock, and each rebind
     * picks up whatever value is stored at that moment.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.TextView tvThirdValue;
    @NonNull
    public final android.widget.TextView tvThird;
    @NonNull
    public final android.widget.TextView tvUnio;
    @NonNull
    public final android.widget.TextView tvWechat;
    @NonNull
    public final android.widget.TextView tvVersions;

    static {
        // Each id needs its own slot, below the array size of 32 passed to mapBindings.
        viewIdToIndex.put(R.id.title_bar, 17);
        viewIdToIndex.put(R.id.tv_third, 18);
        viewIdToIndex.put(R.id.tv_wx, 19);
        viewIdToIndex.put(R.id.binder_right, 20);
        viewIdToIndex.put(R.id.tv_phone, 21);
        viewIdToIndex.put(R.id.iv_alipay_right, 22);
        viewIdToIndex.put(R.id.tv_alipay, 23);
        viewIdToIndex.put(R.id.tv_modify, 24);
        viewIdToIndex.put(R.id.tv_pay_modify, 25);
        viewIdToIndex.put(R.id.iv_unio_right, 26);
        viewIdToIndex.put(R.id.tv_unio, 27);
        viewIdToIndex.put(R.id.setting_right1, 28);
        viewIdToIndex.put(R.id.setting_right, 29);
        viewIdToIndex.put(R.id.versions, 30);
        viewIdToIndex.put(R.id.lab_right, 31);
    }

    /**
     * Passes 0 as the local field count because nothing here is observed, so onFieldChange never
     * has a field to report.
     */
    public AccountSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 32 slots. Each cast below assumes the view at that
        // slot has that class, so a layout change that moves or retypes a view throws
        // ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, includedLayouts, viewIdToIndex);
        this.binderRightIcon = (android.widget.ImageView) bindings[20];
        this.tvModifyPhone = (android.widget.TextView) bindings[16];
        // Slots 0 to 16 were found through binding tags, and only those views have their tag
        // cleared; id-mapped views keep their tags.
        this.tvModifyPhone.setTag(null);
        this.alipayRightIcon = (android.widget.ImageView) bindings[22];
        this.unionRightIcon = (android.widget.ImageView) bindings[26];
        this.labRightIcon = (android.widget.ImageView) bindings[31];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowPhone = (android.widget.RelativeLayout) bindings[1];
        this.rowPhone.setTag(null);
        this.rowWechat = (android.widget.RelativeLayout) bindings[3];
        this.rowWechat.setTag(null);
        this.rowThird = (android.widget.RelativeLayout) bindings[2];
        this.rowThird.setTag(null);
        this.rowAlipay = (android.widget.RelativeLayout) bindings[14];
        this.rowAlipay.setTag(null);
        this.rowModify = (android.widget.RelativeLayout) bindings[12];
        this.rowModify.setTag(null);
        this.rowPayModify = (android.widget.RelativeLayout) bindings[10];
        this.rowPayModify.setTag(null);
        this.rowUnio = (android.widget.RelativeLayout) bindings[7];
        this.rowUnio.setTag(null);
        this.rowSettingRight = (android.widget.RelativeLayout) bindings[11];
        this.rowSettingRight.setTag(null);
        this.rowVersions = (android.widget.RelativeLayout) bindings[15];
        this.rowVersions.setTag(null);
        this.rowAlipayBind = (android.widget.RelativeLayout) bindings[4];
        this.rowAlipayBind.setTag(null);
        this.rowPayBind = (android.widget.RelativeLayout) bindings[5];
        this.rowPayBind.setTag(null);
        this.rowUnioBind = (android.widget.RelativeLayout) bindings[6];
        this.rowUnioBind.setTag(null);
        this.rowLabel = (android.widget.RelativeLayout) bindings[13];
        this.rowLabel.setTag(null);
        this.settingRightArrow = (android.widget.ImageView) bindings[29];
        this.settingRightArrow1 = (android.widget.ImageView) bindings[28];
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[17];
        this.tvAlipay = (android.widget.TextView) bindings[23];
        this.tvPhoneValue = (android.widget.TextView) bindings[9];
        this.tvPhoneValue.setTag(null);
        this.tvModify = (android.widget.TextView) bindings[24];
        this.tvPayModify = (android.widget.TextView) bindings[25];
        this.tvPhone = (android.widget.TextView) bindings[21];
        this.tvThirdValue = (android.widget.TextView) bindings[8];
        this.tvThirdValue.setTag(null);
        this.tvThird = (android.widget.TextView) bindings[18];
        this.tvUnio = (android.widget.TextView) bindings[27];
        this.tvWechat = (android.widget.TextView) bindings[19];
        this.tvVersions = (android.widget.TextView) bindings[30];
        // Marks the root view as belonging to this binding, so the data binding library can find
        // the binding again from the view.
        setRootTag(root);
        // Runs last so that every field is assigned before any rebind can read it.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2 rather than OR-ing. This still passes the 0x3 test in
     * executeBindings, so the listener is re-applied.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags, and true again
     * after each setter or invalidateAll.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is cast to OnClickListener. Any other id returns
        // false and changes nothing; a value of another type for id 6 throws ClassCastException.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; after the rebind, all sixteen views get a null click handler.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // Bit 0x1 is OR-ed in, so a pending 0x2 from invalidateAll survives.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding for id 6 before the rebind is
        // scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Runs on the frame after requestRebind. It snapshots and zeroes the flags under the lock, so
     * a setter called meanwhile raises fresh bits and schedules another pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all sixteen views get the same listener even if the field changes during
        // the calls below.
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 matches the listener bit, the invalidate bit, or both. For example, after the
        // constructor the flags are 0x2, and 0x2 & 0x3 is 2, so the listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.tvModifyPhone.setOnClickListener(clickListener);
                    this.rowPhone.setOnClickListener(clickListener);
                    this.rowWechat.setOnClickListener(clickListener);
                    this.rowThird.setOnClickListener(clickListener);
                    this.rowAlipay.setOnClickListener(clickListener);
                    this.rowModify.setOnClickListener(clickListener);
                    this.rowPayModify.setOnClickListener(clickListener);
                    this.rowUnio.setOnClickListener(clickListener);
                    this.rowSettingRight.setOnClickListener(clickListener);
                    this.rowVersions.setOnClickListener(clickListener);
                    this.rowAlipayBind.setOnClickListener(clickListener);
                    this.rowPayBind.setOnClickListener(clickListener);
                    this.rowUnioBind.setOnClickListener(clickListener);
                    this.rowLabel.setOnClickListener(clickListener);
                    this.tvPhoneValue.setOnClickListener(clickListener);
                    this.tvThirdValue.setOnClickListener(clickListener);
        }
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
