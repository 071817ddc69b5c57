/*
 * Binds a CarInfo record onto a list card: picture, name, price text and a limit-type label.
 * setCarInfo, or setVariable with id 3, stores the record, sets a dirty bit and schedules a
 * rebind; executeBindings then copies the four values into the views in one pass. There is no
 * branching on the label type, so every bound view is written on each pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.cutesound.ui.widget.colorcardview.CardView;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

public class CarItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_root, 5);
        sViewsWithIds.put(R.id.tv_try_drive, 6);
        sViewsWithIds.put(R.id.view, 7);
    }

    @NonNull
    public final ImageView picImage;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final DMTextView priceText;
    @NonNull
    public final ImageView tryDriveIcon;
    @NonNull
    public final DMTextView limitTypeText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final View selectView;
    /**
     * 0x1 means a new CarInfo and 0x2 a full invalidation; -1 keeps hasPendingBindings true until
     * the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private CarInfo carInfo;
    public CarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.picImage = (ImageView) bindings[1];
        this.picImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 5 comes from R.id.rl_root and is cast to the colorcardview CardView, not the
        // support CardView.
        this.card = (CardView) bindings[5];
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (DMTextView) bindings[3];
        this.priceText.setTag(null);
        // tryDriveIcon is the view registered as R.id.tv_try_drive; the label type is written to
        // limitTypeText in slot 4 instead.
        this.tryDriveIcon = (ImageView) bindings[6];
        this.limitTypeText = (DMTextView) bindings[4];
        this.limitTypeText.setTag(null);
        this.selectView = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2l;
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
        // Only id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setCarInfo((CarInfo) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCarInfo(@Nullable CarInfo carInfo) {
        this.carInfo = carInfo;
        synchronized (this) {
            // ORed so that a pending full invalidation survives; the rebind runs later, not inside
            // this call.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy-then-clear under the lock lets a concurrent setCarInfo set new bits that
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int carInfoLabelType = 0;
        com.dratavan.xchat_android_core.decoration.car.bean.CarInfo carInfo = this.carInfo;
        java.lang.String stringValueOfCarInfoPrice = null;
        java.lang.String carInfoName = null;
        java.lang.String carInfoPic = null;
        // These defaults stand when carInfo is null: labelType 0, price 0, name and picture null.
        long carInfoPrice = 0L;
        if ((dirtyFlags & 0x3l) != 0) {

                if (carInfo != null) {
                    // read carInfo.labelType
                    carInfoLabelType = carInfo.getLabelType();
                    // read carInfo.name
                    carInfoName = carInfo.getName();
                    // read carInfo.pic
                    carInfoPic = carInfo.getPic();
                    // read carInfo.price
                    carInfoPrice = carInfo.getPrice();
                }


                // read String.valueOf(carInfo.price)
                stringValueOfCarInfoPrice = String.valueOf(carInfoPrice);
        }
        if ((dirtyFlags & 0x3l) != 0) {

            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.picImage, carInfoPic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, carInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, stringValueOfCarInfoPrice);
            // The label type is passed unchecked, so any int value reaches setLimitType.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setLimitType(this.limitTypeText, carInfoLabelType);
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // No observable fields were registered, so field changes never schedule a rebind.
        return false;
    }
}
