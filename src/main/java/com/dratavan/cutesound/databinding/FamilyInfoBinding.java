/*
 * Locates the views of a family info layout and exposes them through public fields for callers to
 * fill. It declares no bound variables: setVariable stores nothing, and executeBindings only
 * clears the pending flag without touching any view. Its dirty-flag cycle therefore only affects
 * what hasPendingBindings reports.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;

public class FamilyInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RoundedImageView ivFamilyCover;
    @NonNull
    public final LinearLayout llMyFamily;
    @NonNull
    public final FrameLayout flRoot;
    @NonNull
    public final TextView tvFamilyId;
    @NonNull
    public final TextView tvFamilyMemberCount;
    @NonNull
    public final TextView tvFamilyName;
    @NonNull
    public final TextView tvFamilyTitle;
    private long dirtyFlags = -1L;

    static {
        // Each entry gives an id-bearing view a slot for mapBindings. Slot 0 is left for the root,
        // which is found by its tag.
        sViewsWithIds.put(R.id.tv_family_title, 1);
        sViewsWithIds.put(R.id.ll_my_family, 2);
        sViewsWithIds.put(R.id.iv_family_cover, 3);
        sViewsWithIds.put(R.id.tv_family_name, 4);
        sViewsWithIds.put(R.id.tv_family_id, 5);
        sViewsWithIds.put(R.id.tv_family_member_count, 6);
    }

    public FamilyInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] mapBindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivFamilyCover = (RoundedImageView) mapBindings[3];
        this.llMyFamily = (LinearLayout) mapBindings[2];
        this.flRoot = (FrameLayout) mapBindings[0];
        // Only the root's tag is cleared, because it is the only view located by tag. The other
        // six are found by id.
        this.flRoot.setTag(null);
        this.tvFamilyId = (TextView) mapBindings[5];
        this.tvFamilyMemberCount = (TextView) mapBindings[6];
        this.tvFamilyName = (TextView) mapBindings[4];
        this.tvFamilyTitle = (TextView) mapBindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings reports true from here until the next
            // executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing or using the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
