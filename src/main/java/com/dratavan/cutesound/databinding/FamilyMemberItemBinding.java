/*
 * Binds one FamilyMemberInfo to a member row: the same icon URL goes to a large and a small
 * avatar, the name goes to a text view, and the member number is formatted through a string
 * resource. setMemberInfo, or setVariable with id 16, stores the record, marks it dirty and
 * schedules a rebind. executeBindings then reads the three values once and writes all four bound
 * views. The remaining views are found by resource id and exposed as fields with no bound value.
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
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

public class FamilyMemberItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.noble_head_wear, 5);
        sViewsWithIds.put(R.id.iv_user_office_position, 6);
        sViewsWithIds.put(R.id.iv_noble_level, 7);
        sViewsWithIds.put(R.id.iv_member_add, 8);
        sViewsWithIds.put(R.id.diver, 9);
    }

    @NonNull
    public final HeadImageView avatarImage;
    @NonNull
    public final TextView erbanIdText;
    @NonNull
    public final TextView nameText;
    @Nullable
    private FamilyMemberInfo memberInfo;
    /**
     * Bit 0x1 flags a new member record and 0x2 a full invalidation; -1 makes a pending rebind
     * visible from construction onward.
     */
    private long mDirtyFlags = -1;

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView memberAddIcon;
    @NonNull
    public final AppCompatImageView nobleHeadWear;
    @NonNull
    public final AppCompatImageView nobleLevelIcon;
    @NonNull
    public final AppCompatImageView officePositionIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView smallAvatar;
    public FamilyMemberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots, 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[9];
        this.avatarImage = (HeadImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.memberAddIcon = (ImageView) bindings[8];
        this.nobleLevelIcon = (AppCompatImageView) bindings[7];
        // smallAvatar receives bound data, so its tag is cleared like the other bound views;
        // nobleLevelIcon, officePositionIcon, nobleHeadWear and memberAddIcon keep theirs.
        this.smallAvatar = (AppCompatImageView) bindings[3];
        this.smallAvatar.setTag(null);
        this.officePositionIcon = (AppCompatImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nobleHeadWear = (AppCompatImageView) bindings[5];
        this.erbanIdText = (TextView) bindings[4];
        this.erbanIdText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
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
        // 16 is this layout's id for memberInfo; other ids return false.
        if (16 == variableId) {
            setMemberInfo((FamilyMemberInfo) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMemberInfo(@Nullable FamilyMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
        synchronized (this) {
            // ORing keeps a pending full invalidation; executeBindings runs on the next scheduled
            // pass.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a record set mid-pass schedules
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberInfoErbanIdJavaLangStringResourcesGetStringRIdFamilyMemberItemErbanNumberMemberInfoErbanId = null;
        com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo memberInfo = this.memberInfo;
        java.lang.String memberInfoName = null;
        java.lang.String memberInfoIcon = null;
        // A null record leaves erbanNo at 0 and name and icon null, so the number line still shows
        // a formatted 0.
        long memberInfoErbanId = 0L;
        if ((dirtyFlags & 0x3l) != 0) {

                if (memberInfo != null) {
                    // read memberInfo.erbanNo
                    memberInfoErbanId = memberInfo.getErbanNo();
                    // read memberInfo.name
                    memberInfoName = memberInfo.getName();
                    // read memberInfo.icon
                    memberInfoIcon = memberInfo.getIcon();
                }


                // The resource string is formatted with the long erbanNo as its argument; the
                // Resources object comes from erbanIdText, so that view's context configuration
                // applies.
                memberInfoErbanIdJavaLangStringResourcesGetStringRIdFamilyMemberItemErbanNumberMemberInfoErbanId = erbanIdText.getResources().getString(R.string.family_member_erban_id, memberInfoErbanId);
        }
        if ((dirtyFlags & 0x3l) != 0) {

            // Both avatars receive the same icon URL through setAvatarUrl, once as a HeadImageView
            // and once as an AppCompatImageView.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.avatarImage, memberInfoIcon);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.smallAvatar, memberInfoIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.erbanIdText, memberInfoErbanIdJavaLangStringResourcesGetStringRIdFamilyMemberItemErbanNumberMemberInfoErbanId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, memberInfoName);
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // No observable fields are registered here (the count is 0), so this always declines.
        return false;
    }
}
