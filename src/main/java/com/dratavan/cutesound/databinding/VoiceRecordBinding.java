/*
 * Binds a voice-recording screen: back, record, save, retry and listen buttons, their two
 * containers, a state label and a Chronometer are found once by id and exposed as fields for the
 * controlling code to update directly. Nothing is bound from variables, so the dirty-flag methods
 * only track whether a rebind was requested, and executeBindings just clears that request.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class VoiceRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final FrameLayout flRecord;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRecord;
    @NonNull
    public final ImageView ivRecordSave;
    @NonNull
    public final ImageView ivRetryRecord;
    @NonNull
    public final ImageView ivTryListen;
    @NonNull
    public final LinearLayout llRecord;
    @NonNull
    private final RelativeLayout rlRoot;
    /**
     * Taken from the view with id tv_chronometer in slot 9. The cast fails unless that view is a
     * Chronometer.
     */
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final TextView tvState;
    private long mDirtyFlags = -1;

    static {
        // Ids fill slots 1 to 9 after the root in slot 0, matching the array size 10 below. ivBack
        // comes from the img_back id.
        sparseIds.put(R.id.img_back, 1);
        sparseIds.put(R.id.ll_record, 2);
        sparseIds.put(R.id.tv_state, 3);
        sparseIds.put(R.id.fl_record, 4);
        sparseIds.put(R.id.iv_record, 5);
        sparseIds.put(R.id.iv_record_save, 6);
        sparseIds.put(R.id.iv_try_listen, 7);
        sparseIds.put(R.id.iv_retry_record, 8);
        sparseIds.put(R.id.tv_chronometer, 9);
    }

    public VoiceRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, sparseIds);
        this.flRecord = (FrameLayout) bindings[4];
        this.ivBack = (ImageView) bindings[1];
        this.ivRecord = (ImageView) bindings[5];
        this.ivRecordSave = (ImageView) bindings[6];
        this.ivRetryRecord = (ImageView) bindings[8];
        this.ivTryListen = (ImageView) bindings[7];
        this.llRecord = (LinearLayout) bindings[2];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because every other view is found by id.
        this.rlRoot.setTag(null);
        this.chronometer = (Chronometer) bindings[9];
        this.tvState = (TextView) bindings[3];
        setRootTag(root);
        // Sets flag 0x1 so hasPendingBindings reports true until the scheduled pass clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is reported as accepted without storing anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock keeps a concurrent invalidateAll from being lost;
            // the copied value has no views to drive.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
