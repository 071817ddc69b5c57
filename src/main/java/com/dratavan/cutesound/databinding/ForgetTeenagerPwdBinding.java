/*
 * Binds a phone input, a code input and two read-only texts for a real name and an id card number
 * to a ForgetTeenagerPwdVm held in viewModel. The view model's code, phone and certificationInfo
 * observable fields are registered as local fields 0, 1 and 2. A change in any of them sets a
 * dirty bit through onFieldChange, and executeBindings later updates only the affected views. Both
 * inputs are two-way: text watchers installed on the first full bind copy each edit back into
 * phone or code through the inverse listeners. The next button is colored and clickable only when
 * the phone has 11 characters, and the submit button only when the code is also non-empty.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.setting.viewmodel.ForgetTeenagerPwdVm;
import com.dratavan.xchat_android_core.user.bean.CertificationInfo;

public class ForgetTeenagerPwdBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the title bar is looked up by id, at slot 8; slots 0 to 7 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
    }
    // views
    @NonNull
    public final TitleBar titleBar;
    /**
     * Kept only so its binding tag can be cleared; no binding writes to it.
     */
    @NonNull
    private final LinearLayout phoneRow;
    @NonNull
    private final EditText phoneInput;
    @NonNull
    private final LinearLayout codeRow;
    @NonNull
    private final EditText codeInput;
    @NonNull
    private final TextView realNameText;
    @NonNull
    private final TextView idCardNumText;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView nextButton;
    // variables
    @Nullable
    private ForgetTeenagerPwdVm viewModel;
    // listeners
    private InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
        // Called by the text watcher on phoneInput after each change and copies the text into
        // viewModel.phone. It does nothing when viewModel or its phone field is null, so edits
        // made before a view model is set are not stored. The view model is read at call time, so
        // a replaced view model receives later edits without reinstalling the watcher.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            String phoneGetViewModelPhoneSetPhoneInputValue = TextViewBindingAdapter.getTextString(ForgetTeenagerPwdBinding.this.phoneInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            ForgetTeenagerPwdVm viewModel = ForgetTeenagerPwdBinding.this.viewModel;
            // viewModel.phone
            android.databinding.ObservableField<String> viewModelPhone = null;

            // Once the field is registered, setting it notifies the binding, which sets bit 0x2
            // and schedules a rebind.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(phoneGetViewModelPhoneSetPhoneInputValue);
                }
            }
        }
    };
    private InverseBindingListener codeInputandroidTextAttrChanged = new InverseBindingListener() {
        // Same as the phone listener, for codeInput and viewModel.code, whose change sets bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            String codeGetViewModelCodeSetCodeInputValue = TextViewBindingAdapter.getTextString(ForgetTeenagerPwdBinding.this.codeInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel
            ForgetTeenagerPwdVm viewModel = ForgetTeenagerPwdBinding.this.viewModel;
            // viewModel.code
            android.databinding.ObservableField<String> viewModelCode = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.code;

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    viewModelCode.set(codeGetViewModelCodeSetCodeInputValue);
                }
            }
        }
    };
    /**
     * Bits: 0x1 code changed, 0x2 phone changed, 0x4 certificationInfo changed, 0x8 viewModel
     * replaced, 0x10 full rebind. The value -1 sets every bit until the constructor's
     * invalidateAll. Higher bits are set only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * The 3 passed to super sizes the listener slots for the three observed fields. mapBindings
     * returns 9 views, and the tagged ones in slots 0 to 7 have their binding tags cleared.
     */
    public ForgetTeenagerPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[8];
        this.phoneRow = (LinearLayout) bindings[0];
        this.phoneRow.setTag(null);
        this.phoneInput = (EditText) bindings[1];
        this.phoneInput.setTag(null);
        this.codeRow = (LinearLayout) bindings[2];
        this.codeRow.setTag(null);
        this.codeInput = (EditText) bindings[3];
        this.codeInput.setTag(null);
        this.realNameText = (TextView) bindings[5];
        this.realNameText.setTag(null);
        this.idCardNumText = (TextView) bindings[6];
        this.idCardNumText.setTag(null);
        this.submitButton = (TextView) bindings[7];
        this.submitButton.setTag(null);
        this.nextButton = (TextView) bindings[4];
        this.nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets only 0x10, which every mask includes, so the next pass re-reads all fields and also
     * runs the one-time setup of backgrounds and text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 27 is accepted and routed to setViewModel; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((ForgetTeenagerPwdVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in every view mask except the setup mask 0x10. Replacing the view model therefore
     * re-reads all three fields and moves their registrations to the new model, but does not
     * reinstall the text watchers.
     */
    public void setViewModel(@Nullable ForgetTeenagerPwdVm viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Dispatches on the local field id, which is the first argument given to updateRegistration in
     * executeBindings. Only fieldId 0, the id an ObservableField reports when its value is set, is
     * handled; other ids return false and leave the views alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCertificationInfo((android.databinding.ObservableField<CertificationInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelCode(android.databinding.ObservableField<String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(android.databinding.ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCertificationInfo(android.databinding.ObservableField<CertificationInfo> ViewModelCertificationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them under the lock, then recomputes only the values whose
     * masks match. Each mask combines an input bit with 0x8 and 0x10: 0x19 code, 0x1a phone, 0x1b
     * phone or code, 0x1c certificationInfo.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ForgetTeenagerPwdVm viewModel = this.viewModel;
        // viewModel.code
        ObservableField<String> viewModelCode = null;
        // viewModel.code.get()
        String viewModelCodeGet = null;
        // viewModel.phone.get()
        String viewModelPhoneGet = null;
        // viewModel.phone.get().length() == 11
        boolean viewModelPhoneGetLength11 = false;
        // whether the next button can be clicked
        boolean nextButtonClickable = false;
        // viewModel.phone.get().length() == 11 ? @color/appColor : @color/color_a4acbb
        int viewModelPhoneGetLength11AndroidColorAppColorAndroidColorColorA4acbb = 0;
        // viewModel.certificationInfo.get().getRealName()
        String viewModelCertificationInfoRealName = null;
        // viewModel.certificationInfo.get().getIdCardNum()
        String viewModelCertificationInfoIdCardNum = null;
        // viewModel.code.get().length() > 0, only while the phone number is complete
        boolean viewModelCodeGetLength0 = false;
        // viewModelCodeGetLength0 ? @drawable/shape_round_app_color_radius_30dp : @drawable/shape_gray_round
        Drawable submitButtonBackground = null;

        // 0x1f matches any input bit, so the block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.code
                            viewModelCode = viewModel.code;
                        }
                        // Registers field 0 even when viewModelCode is null, which drops the
                        // listener on a previous view model's field.
                        updateRegistration(0, viewModelCode);


                        if (viewModelCode != null) {
                            // read viewModel.code.get()
                            viewModelCodeGet = viewModelCode.get();
                        }
                }
                // Uses 0x1b rather than 0x1a, so a change to the code alone still re-reads the
                // phone, because the submit button needs both values.
                if ((dirtyFlags & 0x1bL) != 0) {
                        // viewModel.phone
                        ObservableField<String> viewModelPhone = null;

                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.phone;
                        }
                        updateRegistration(1, viewModelPhone);


                        if (viewModelPhone != null) {
                            // read viewModel.phone.get()
                            viewModelPhoneGet = viewModelPhone.get();
                        }
                        // read viewModel.phone.get().length() == 11
                        viewModelPhoneGetLength11 = (viewModelPhoneGet != null ? viewModelPhoneGet.length() : 0) == 11;
                        if((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelPhoneGetLength11) {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                        }
                        // Bit 0x1000 in the local copy marks an 11-character phone and gates the
                        // code length check below.
                        if((dirtyFlags & 0x1bL) != 0) {
                            if(viewModelPhoneGetLength11) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                        // A null phone counts as length 0. Example: a 10-character phone gives
                        // color_a4acbb and an unclickable next button, while 11 characters give
                        // appColor and a clickable one.
                        if((dirtyFlags & 0x1aL) != 0) {
                            // read viewModel.phone.get().length() == 11 ? @color/appColor : @color/color_a4acbb
                            viewModelPhoneGetLength11AndroidColorAppColorAndroidColorColorA4acbb = ((viewModelPhoneGetLength11) ? (getColorFromResource(nextButton, R.color.appColor)) : (getColorFromResource(nextButton, R.color.color_a4acbb)));
                            nextButtonClickable = viewModelPhoneGetLength11;
                        }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        // viewModel.certificationInfo
                        ObservableField<CertificationInfo> viewModelCertificationInfo = null;
                        // viewModel.certificationInfo.get()
                        CertificationInfo viewModelCertificationInfoGet = null;

                        if (viewModel != null) {
                            // read viewModel.certificationInfo
                            viewModelCertificationInfo = viewModel.certificationInfo;
                        }
                        // Registers field 2 so that a later set on certificationInfo sets bit 0x4.
                        updateRegistration(2, viewModelCertificationInfo);


                        if (viewModelCertificationInfo != null) {
                            // read viewModel.certificationInfo.get()
                            viewModelCertificationInfoGet = viewModelCertificationInfo.get();
                        }
                        // When the view model, the field or its value is null, both texts stay
                        // null.
                        if (viewModelCertificationInfoGet != null) {
                            // read viewModel.certificationInfo.get().getRealName()
                            viewModelCertificationInfoRealName = viewModelCertificationInfoGet.getRealName();
                            // read viewModel.certificationInfo.get().getIdCardNum()
                            viewModelCertificationInfoIdCardNum = viewModelCertificationInfoGet.getIdCardNum();
                        }
                }
        }


            // Reached only when the phone has 11 characters in this pass; otherwise the code is
            // not read here.
            if ((dirtyFlags & 0x1000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    updateRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
                    // read viewModel.code.get().length() > 0
                    viewModelCodeGetLength0 = (viewModelCodeGet != null ? viewModelCodeGet.length() : 0) > 0;
            }
            // Example: an 11-character phone with a 4-character code gives the app-color drawable
            // and a clickable submit button. A 10-character phone gives the gray drawable and an
            // unclickable button, whatever the code holds.
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (!viewModelPhoneGetLength11) {
                        viewModelCodeGetLength0 = false;
                    }
                    if((dirtyFlags & 0x1bL) != 0) {
                        if(viewModelCodeGetLength0) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x2000L;
                        }
                    }
                submitButtonBackground = ((viewModelCodeGetLength0) ? (getDrawableFromResource(submitButton, R.drawable.shape_round_app_color_radius_30dp)) : (getDrawableFromResource(submitButton, R.drawable.shape_gray_round)));
            }
            else {
                viewModelCodeGetLength0 = false;
            }

        // Writes the phone text into phoneInput along with the next button's color and
        // clickability, all from the same phone length.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
            this.nextButton.setTextColor(viewModelPhoneGetLength11AndroidColorAppColorAndroidColorColorA4acbb);
            this.nextButton.setClickable(nextButtonClickable);
        }
        // Runs only on a full rebind. It sets the rounded backgrounds and installs the text
        // watchers that drive the two inverse listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewAdapter.setViewBackground(this.phoneInput, getColorFromResource(phoneInput, R.color.color_f7f8fc), 30, 0.0F, 0);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneAttrChanged);
            ViewAdapter.setViewBackground(this.codeRow, getColorFromResource(codeRow, R.color.color_f7f8fc), 30, 0.0F, 0);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.realNameText, viewModelCertificationInfoRealName);
            TextViewBindingAdapter.setText(this.idCardNumText, viewModelCertificationInfoIdCardNum);
        }
        // The submit button's background and clickability come from the same flag, so they always
        // agree.
        if ((dirtyFlags & 0x1bL) != 0) {

            ViewBindingAdapter.setBackground(this.submitButton, submitButtonBackground);
            this.submitButton.setClickable(viewModelCodeGetLength0);
        }
    }
}
