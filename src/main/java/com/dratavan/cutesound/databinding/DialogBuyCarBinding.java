/*
 * Looks up the buy-car dialog's four views that carry ids and stores them in fields, and holds a
 * CarInfo set through setCarInfo. setCarInfo sets dirty bit 1 and invalidateAll sets bit 2, and
 * each then requests a rebind. executeBindings only clears the flags.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

/**
 * Binding for dialog_buy_car: close/confirm buttons, price and validity texts and the car variable.
 */
public class DialogBuyCarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView btnClose;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvValidity;
    @Nullable
    private CarInfo mCarInfo;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public DialogBuyCarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root in slot 0, whose tag is cleared below, and the four ids
        // in slots 1 to 4.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnClose = (TextView) bindings[1];
        this.btnConfirm = (TextView) bindings[2];
        this.tvPrice = (TextView) bindings[3];
        this.tvValidity = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setCarInfo(@Nullable CarInfo carInfo) {
        this.mCarInfo = carInfo;
        synchronized (this) {
            // The OR keeps a pending invalidation. For example, 2 | 1 gives 3.
            this.mDirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending bit 1 becomes just 2.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the next executeBindings resets the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so the CarInfo can only be supplied through setCarInfo.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // These slot numbers must match the indices the constructor reads, 1 to 4.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
        sViewsWithIds.put(R.id.tv_validity, 4);
    }
}
