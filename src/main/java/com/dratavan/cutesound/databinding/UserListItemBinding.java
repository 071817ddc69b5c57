/*
 * Captures eleven named views of a user list row plus its root and exposes them as fields, but
 * binds no data itself. It declares no variables, setVariable stores nothing, and executeBindings
 * only clears the dirty flags, so callers fill these views directly through the public fields. The
 * one flag bit, 0x1, is raised by invalidateAll and reported by hasPendingBindings until
 * executeBindings clears it.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class UserListItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All eleven non-root views are located by id and mapped to slots 1 through 11. Only the root
     * comes from a binding tag, in slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.noble_head_wear, 2);
        sViewsWithIds.put(R.id.iv_user_office_position, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.iv_user_badge, 5);
        sViewsWithIds.put(R.id.iv_noble_level, 6);
        sViewsWithIds.put(R.id.tv_timestamp, 7);
        sViewsWithIds.put(R.id.tv_luckiest, 8);
        sViewsWithIds.put(R.id.tv_member_amount, 9);
        sViewsWithIds.put(R.id.tv_coin_name, 10);
        sViewsWithIds.put(R.id.diver, 11);
    }
    // views
    @NonNull
    public final com.netease.nim.uikit.common.ui.imageview.HeadImageView avatarImage;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    public final android.support.v7.widget.AppCompatImageView nobleLevelImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView userBadgeImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView officePositionImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView nobleHeadWearImage;
    @NonNull
    public final android.widget.TextView coinNameText;
    @NonNull
    public final android.widget.TextView luckiestText;
    @NonNull
    public final android.widget.TextView memberAmountText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView timestampText;
    @NonNull
    public final android.view.View divider;

    // status bits: 0x1 = invalidate all
    private long mDirtyFlags = -1L;

    public UserListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots hold the root plus the eleven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[11];
        this.avatarImage = (com.netease.nim.uikit.common.ui.imageview.HeadImageView) bindings[1];
        this.nobleLevelImage = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.userBadgeImage = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.officePositionImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root had a binding tag to clear. Views found by id are left as they are.
        this.rootLayout.setTag(null);
        this.nobleHeadWearImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.coinNameText = (android.widget.TextView) bindings[10];
        this.luckiestText = (android.widget.TextView) bindings[8];
        this.memberAmountText = (android.widget.TextView) bindings[9];
        this.nameText = (android.widget.TextView) bindings[4];
        this.timestampText = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 serves as the full-invalidation bit here, because this binding has no
            // variable needing a bit of its own.
            mDirtyFlags = 0x1L;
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
            // Every id, known or not, yields true and the value is discarded, so setting a
            // variable here never changes any view.
            return variableSet;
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
            // Clearing the flags is the whole pass, since no view is written. After the first
            // pass, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
