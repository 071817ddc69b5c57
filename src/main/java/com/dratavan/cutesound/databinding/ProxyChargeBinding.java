/*
 * Two-way binds a charge form to a ProxyChargeVm. The target uid and gold amount edit texts mirror
 * two observable string fields. Four text views show the balance, charge amount, charge gold and
 * transfer gold of its observable ProxyChargeInfo. Changes come from setViewModel, from
 * onFieldChange when a registered field fires, or from full invalidation; each sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then reads the flags and re-registers and
 * reads only the affected fields before writing the views. The two inverse listeners carry user
 * typing back into the view model.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.model.ProxyChargeVm;
import com.dratavan.xchat_android_core.withdraw.bean.ProxyChargeInfo;

public class ProxyChargeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title bar and the commit view are found by layout id, in slots 7 and 8; slots 0 to
     * 6 hold the root and the six views that bind expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.tv_commit, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView balanceGoldView;
    @NonNull
    private final android.widget.TextView chargeAmountView;
    @NonNull
    private final android.widget.TextView chargeGoldView;
    @NonNull
    private final android.widget.TextView transferGoldView;
    @NonNull
    private final android.widget.EditText targetUidEdit;
    @NonNull
    private final android.widget.EditText goldNumEdit;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView commitView;
    /**
     * Stays null until setViewModel runs, so every read below checks it and its fields for null
     * first.
     */
    @Nullable
    private ProxyChargeVm mViewModel;
    // Inverse binding handlers: copy the edit texts back into the view model
    private android.databinding.InverseBindingListener targetUidandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.targetUid.get()
            //         is viewModel.targetUid.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(targetUidEdit);
            // viewModel.targetUid != null
            boolean viewModelTargetUidJavaLangObjectNull = false;
            // viewModel
            ProxyChargeVm viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelTargetUidJavaLangObjectNull = (viewModel.targetUid) != (null);
                if (viewModelTargetUidJavaLangObjectNull) {




                    // When this registered field notifies, onTargetUidChanged marks bit 0x1 for a
                    // later pass.
                    viewModel.targetUid.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Works like the target uid listener, but copies the gold amount edit text into goldNum.
     */
    private android.databinding.InverseBindingListener goldNumandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.goldNum.get()
            //         is viewModel.goldNum.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(goldNumEdit);
            // viewModel
            ProxyChargeVm viewModel = mViewModel;
            // viewModel.goldNum != null
            boolean viewModelGoldNumJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelGoldNumJavaLangObjectNull = (viewModel.goldNum) != (null);
                if (viewModelGoldNumJavaLangObjectNull) {




                    viewModel.goldNum.set(callbackArg_0);
                }
            }
        }
    };


    public ProxyChargeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable fields this binding can register, local ids 0 to 2, as
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Nine slots: the root, six bound views and the two views found by id; the casts below
        // depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceGoldView = (android.widget.TextView) bindings[1];
        this.balanceGoldView.setTag(null);
        this.chargeAmountView = (android.widget.TextView) bindings[2];
        this.chargeAmountView.setTag(null);
        this.chargeGoldView = (android.widget.TextView) bindings[3];
        this.chargeGoldView.setTag(null);
        this.transferGoldView = (android.widget.TextView) bindings[4];
        this.transferGoldView.setTag(null);
        this.targetUidEdit = (android.widget.EditText) bindings[5];
        this.targetUidEdit.setTag(null);
        this.goldNumEdit = (android.widget.EditText) bindings[6];
        this.goldNumEdit.setTag(null);
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[7];
        this.commitView = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Sets bit 0x10 so the first pass fills every view and attaches the two text watchers,
        // which happens only on full invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces pending bits, but 0x10 is part of every mask executeBindings
                // tests, so each branch still runs.
                mDirtyFlags = 0x10L;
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
        // Only variable id 27 is known here; any other id returns false, so the caller can see it
        // was not applied.
        if (27 == variableId) {
            setViewModel((ProxyChargeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ProxyChargeVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three field masks, so the next pass re-reads targetUid,
            // goldNum and proxyInfo from the new view model and moves the registrations to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These local ids match the updateRegistration calls: 0 is targetUid, 1 is goldNum
                // and 2 is proxyInfo; any other id returns false.
                return onTargetUidChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onGoldNumChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onProxyInfoChanged((android.databinding.ObservableField<ProxyChargeInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onTargetUidChanged(android.databinding.ObservableField<java.lang.String> ViewModelTargetUid, int fieldId) {
        // Only fieldId 0 sets the flag; any other field id returns false and leaves the flags
        // unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onGoldNumChanged(android.databinding.ObservableField<java.lang.String> ViewModelGoldNum, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProxyInfoChanged(android.databinding.ObservableField<ProxyChargeInfo> ViewModelProxyInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means a change that arrives during this pass sets bits for
            // the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTargetUidGet = null;
        java.lang.String viewModelGoldNumGet = null;
        int viewModelProxyInfoTotalChargeGold = 0;
        com.dratavan.xchat_android_core.withdraw.bean.ProxyChargeInfo viewModelProxyInfoGet = null;
        int viewModelProxyInfoTotalChargeAmount = 0;
        android.databinding.ObservableField<java.lang.String> viewModelTargetUid = null;
        int viewModelProxyInfoBalanceGold = 0;
        android.databinding.ObservableField<com.dratavan.xchat_android_core.withdraw.bean.ProxyChargeInfo> viewModelProxyInfo = null;
        boolean viewModelProxyInfoJavaLangObjectNull = false;
        int viewModelProxyInfoTotalTransferGold = 0;
        com.dratavan.cutesound.ui.wallet.model.ProxyChargeVm viewModel = mViewModel;
        java.lang.String viewModelProxyInfoBalanceGoldString = null;
        java.lang.String viewModelProxyInfoTotalChargeAmountString = null;
        android.databinding.ObservableField<java.lang.String> viewModelGoldNum = null;
        java.lang.String viewModelProxyInfoTotalChargeGoldString = null;
        java.lang.String viewModelProxyInfoTotalTransferGoldString = null;

        // 0x1f is the union of all five bits. Each inner mask pairs one field bit with the view
        // model bit 0x8 and the full bit 0x10; for example, 0x19 is 0x10 + 0x8 + 0x1.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.targetUid
                        viewModelTargetUid = viewModel.targetUid;
                    }
                    // Points registration 0 at the current field, so later changes of that field
                    // reach onFieldChange; it runs even when the field is null.
                    updateRegistration(0, viewModelTargetUid);


                    if (viewModelTargetUid != null) {
                        // read viewModel.targetUid.get()
                        viewModelTargetUidGet = viewModelTargetUid.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goldNum
                        viewModelGoldNum = viewModel.goldNum;
                    }
                    updateRegistration(1, viewModelGoldNum);


                    if (viewModelGoldNum != null) {
                        // read viewModel.goldNum.get()
                        viewModelGoldNumGet = viewModelGoldNum.get();
                    }
            }
            // Runs when proxyInfo changes, when the view model is replaced, or on full
            // invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.proxyInfo
                        viewModelProxyInfo = viewModel.proxyInfo;
                    }
                    updateRegistration(2, viewModelProxyInfo);


                    if (viewModelProxyInfo != null) {
                        // read viewModel.proxyInfo.get()
                        viewModelProxyInfoGet = viewModelProxyInfo.get();
                    }



                    // If proxyInfo or its value is null, the four counts keep their initial 0, so
                    // each summary view shows "0" instead of keeping old text.
                    viewModelProxyInfoJavaLangObjectNull = (viewModelProxyInfoGet) != (null);
                    if (viewModelProxyInfoJavaLangObjectNull) {


                        viewModelProxyInfoTotalChargeGold = viewModelProxyInfoGet.getTotalChargeGold();
                        viewModelProxyInfoTotalChargeAmount = viewModelProxyInfoGet.getTotalChargeAmount();
                        viewModelProxyInfoBalanceGold = viewModelProxyInfoGet.getBalanceGold();
                        viewModelProxyInfoTotalTransferGold = viewModelProxyInfoGet.getTotalTransferGold();
                    }


                    // read String.valueOf(viewModel.proxyInfo.get().getTotalChargeGold())
                    viewModelProxyInfoTotalChargeGoldString = java.lang.String.valueOf(viewModelProxyInfoTotalChargeGold);
                    // read String.valueOf(viewModel.proxyInfo.get().getTotalChargeAmount())
                    viewModelProxyInfoTotalChargeAmountString = java.lang.String.valueOf(viewModelProxyInfoTotalChargeAmount);
                    // read String.valueOf(viewModel.proxyInfo.get().getBalanceGold())
                    viewModelProxyInfoBalanceGoldString = java.lang.String.valueOf(viewModelProxyInfoBalanceGold);
                    // read String.valueOf(viewModel.proxyInfo.get().getTotalTransferGold())
                    viewModelProxyInfoTotalTransferGoldString = java.lang.String.valueOf(viewModelProxyInfoTotalTransferGold);
            }
        }
        // Uses the same mask as the branch that builds the four strings, so they are written only
        // after being computed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceGoldView, viewModelProxyInfoBalanceGoldString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chargeAmountView, viewModelProxyInfoTotalChargeAmountString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chargeGoldView, viewModelProxyInfoTotalChargeGoldString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.transferGoldView, viewModelProxyInfoTotalTransferGoldString);
        }
        // The target uid text is rewritten only when its field, the view model or everything
        // changed; a goldNum or proxyInfo change leaves the edit text alone.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.targetUidEdit, viewModelTargetUidGet);
        }
        // The watchers are attached only on full invalidation, as triggered by the constructor,
        // not on each field or view model change.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.targetUidEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, targetUidandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.goldNumEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, goldNumandroidTextAttrChanged);
        }
        // Because of this mask, a change to targetUid alone, flags 0x1, fails 0x1 & 0x1a, so the
        // gold amount text is left as typed.
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.goldNumEdit, viewModelGoldNumGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.targetUid
        flag 1 (0x2L): viewModel.goldNum
        flag 2 (0x4L): viewModel.proxyInfo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
