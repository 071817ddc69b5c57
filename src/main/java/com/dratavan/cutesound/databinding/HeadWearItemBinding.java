/*
 * Binds one HeadWearInfo onto a list item, filling a preview image, name, price, duration and
 * label view from it, and exposes the layout containers and divider as fields. setHeadWearInfo or
 * setVariable store the object and raise bit 0x1, and invalidateAll raises 0x2. executeBindings
 * takes and clears those bits under the object lock, reads the object once and writes derived
 * strings to five views whenever either bit was set.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class HeadWearItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two layouts and the divider are looked up by id. They land in slots 6, 7 and 8 of
     * the array mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_root, 6);
        sViewsWithIds.put(R.id.ll_price, 7);
        sViewsWithIds.put(R.id.view, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.ImageView headImage;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final com.dratavan.cutesound.ui.widget.DMTextView priceText;
    @NonNull
    private final android.widget.TextView daysText;
    @NonNull
    public final android.widget.TextView labelText;

    @NonNull
    public final android.widget.LinearLayout priceLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View divider;

    // variables
    @Nullable
    private com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo;

    // status bits: 0x1 = headWearInfo changed, 0x2 = invalidate all
    private long mDirtyFlags = -1L;

    public HeadWearItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover the tagged views in slots 0 to 5 and the id-located views in slots 6 to
        // 8. Tagged views have their binding tag cleared after capture.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.headImage = (android.widget.ImageView) bindings[1];
        this.headImage.setTag(null);
        this.priceLayout = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[6];
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (com.dratavan.cutesound.ui.widget.DMTextView) bindings[3];
        this.priceText.setTag(null);
        this.daysText = (android.widget.TextView) bindings[4];
        this.daysText.setTag(null);
        this.labelText = (android.widget.TextView) bindings[5];
        this.labelText.setTag(null);
        this.divider = (android.view.View) bindings[8];
        setRootTag(root);
        // Flagging a full rebind here fills the views on the first pass even if no HeadWearInfo is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 9 is the only one this layout takes. Other ids return false, and a value of
        // another type fails the cast.
        if (9 == variableId) {
            setHeadWearInfo((com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeadWearInfo(@Nullable com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo HeadWearInfo) {
        // Writing the field before raising bit 0x1 lets the rebind requested below see the new
        // object. notifyPropertyChanged(9) informs observers of this binding first.
        this.headWearInfo = HeadWearInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            // Copying and zeroing the flags in one locked step keeps a change made during this
            // pass from being lost, because that change raises new bits and asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headWearInfoName = null;
        int headWearInfoLabelType = 0;
        java.lang.String stringValueOfHeadWearInfoPrice = null;
        int headWearInfoDays = 0;
        int headWearInfoPrice = 0;
        java.lang.String daysTextResourcesGetStringDays = null;
        com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo = this.headWearInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null headWearInfo leaves the numbers at 0 and the name null, so the price
                // reads "0" and the duration text uses 0 days.
                if (headWearInfo != null) {
                    // read headWearInfo.getLabelType()
                    headWearInfoLabelType = headWearInfo.getLabelType();
                    // read headWearInfo.getDays()
                    headWearInfoDays = headWearInfo.getDays();
                    // read headWearInfo.getName()
                    headWearInfoName = headWearInfo.getName();
                    // read headWearInfo.getPrice()
                    headWearInfoPrice = headWearInfo.getPrice();
                }

                // read String.valueOf(headWearInfo.getPrice())
                stringValueOfHeadWearInfoPrice = java.lang.String.valueOf(headWearInfoPrice);
            // read (daysText.getResources().getString(R.string.gang) + headWearInfo.getDays()) + daysText.getResources().getString(R.string.day)
            daysTextResourcesGetStringDays = (daysText.getResources().getString(R.string.gang) + headWearInfoDays) + daysText.getResources().getString(R.string.day);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The preview helper receives the whole object, null included, rather than a single
            // field, so it decides what to load from it.
            com.dratavan.cutesound.bindadapter.ViewAdapter.loadPreviewHeadWear(this.headImage, headWearInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, headWearInfoName);
            // The integer price is shown as its plain decimal string, so 1200 becomes "1200" with
            // no grouping.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, stringValueOfHeadWearInfoPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.daysText, daysTextResourcesGetStringDays);
            // The label type number goes unchanged to a ViewAdapter helper that sets up the label
            // text view.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setLimitType(this.labelText, headWearInfoLabelType);
        }
    }
}
