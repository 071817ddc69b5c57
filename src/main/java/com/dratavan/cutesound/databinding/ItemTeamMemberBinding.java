/*
 * Holds references to a team member row's views (avatar, head-wear image, office position, name,
 * gender, badge, level, charm level, id text, an operation button and a divider) and accepts a
 * TeamMemberInfo through setTeamMemberInfo or setVariable with id 16. The setter only stores the
 * bean, without marking a dirty bit or requesting a rebind. executeBindings writes to no view and
 * just clears the dirty flags, so the public view fields are the only route this class offers to
 * the row's contents.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

public class ItemTeamMemberBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView btnMemberOperation;
    @NonNull
    public final View diver;
    @NonNull
    public final HeadImageView ivAvatar;
    @NonNull
    public final ImageView ivUserBadge;
    @NonNull
    public final ImageView ivUserCharmLevel;
    @NonNull
    public final ImageView ivUserGander;
    @NonNull
    public final ImageView ivUserLevel;
    @NonNull
    public final AppCompatImageView ivUserOfficePosition;
    @NonNull
    public final AppCompatImageView ivNobleHeadWear;
    @NonNull
    public final TextView tvErbanId;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout layoutRoot;
    @Nullable
    private TeamMemberInfo teamMemberInfo;
    /**
     * Starts at -1, and the constructor's invalidateAll resets it to 2, so hasPendingBindings is
     * true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemTeamMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are twelve slots. Only the root at slot 0 is a tagged bound view and has its tag
        // cleared. Slots 1 to 11 are all resolved through the id map below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 12, includes, viewsWithIds);
        this.btnMemberOperation = (ImageView) bindings[10];
        this.diver = (View) bindings[11];
        this.ivAvatar = (HeadImageView) bindings[1];
        this.ivUserBadge = (ImageView) bindings[6];
        this.ivUserCharmLevel = (ImageView) bindings[8];
        this.ivUserGander = (ImageView) bindings[5];
        this.ivUserLevel = (ImageView) bindings[7];
        this.ivUserOfficePosition = (AppCompatImageView) bindings[3];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivNobleHeadWear = (AppCompatImageView) bindings[2];
        this.tvErbanId = (TextView) bindings[9];
        this.tvName = (TextView) bindings[4];
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 just records pending work, since executeBindings ignores which bits are
            // set and zeroes them all.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 16 is the only accepted variable; any other id returns false so the caller knows it
        // was not applied.
        if (16 == variableId) {
            setTeamMemberInfo((TeamMemberInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeamMemberInfo(@Nullable TeamMemberInfo teamMemberInfo) {
        // The bean is kept only in this field. No flag is raised and no rebind is requested.
        this.teamMemberInfo = teamMemberInfo;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags under the lock makes hasPendingBindings return false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered; the constructor passes 0
        // observed fields to the superclass.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Assigns each of the eleven child view ids its slot, from 1 to 11, matching the indices
        // read in the constructor.
        sparseIntArray.put(R.id.iv_avatar, 1);
        viewsWithIds.put(R.id.noble_head_wear, 2);
        viewsWithIds.put(R.id.iv_user_office_position, 3);
        viewsWithIds.put(R.id.tv_name, 4);
        viewsWithIds.put(R.id.iv_user_gander, 5);
        viewsWithIds.put(R.id.iv_user_badge, 6);
        viewsWithIds.put(R.id.iv_user_level, 7);
        viewsWithIds.put(R.id.iv_user_charm_level, 8);
        viewsWithIds.put(R.id.tv_erban_id, 9);
        viewsWithIds.put(R.id.btn_member_operation, 10);
        viewsWithIds.put(R.id.diver, 11);
    }
}
