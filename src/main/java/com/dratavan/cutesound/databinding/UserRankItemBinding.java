/*
 * Binds a user rank row to one UserRankInfo. setRankInfo stores it, marks bit 1 and requests a
 * rebind. executeBindings reads the avatar and the ranking type and passes them to three
 * ViewAdapter calls for the head background, the avatar image and the rank badge. All views are
 * private, so the row is changed only through the bound variable.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;

public class UserRankItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views are found by their binding tags, in slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final View headBgView;
    @NonNull
    private final ImageView ivAvatar;
    @NonNull
    private final SuperTextView tvRank;
    private UserRankInfo rankInfo;
    /**
     * Dirty bits: 1 rankInfo, 2 full refresh. Mask 3 in executeBindings covers both.
     */
    private long dirtyFlags = -1L;

    public UserRankItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] mapBindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.headBgView = (View) mapBindings[1];
        this.headBgView.setTag(null);
        this.ivAvatar = (ImageView) mapBindings[2];
        this.ivAvatar.setTag(null);
        this.tvRank = (SuperTextView) mapBindings[3];
        this.tvRank.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
        // Only id 20, the one setRankInfo notifies, is accepted. Any other id returns false.
        if (20 != variableId) {
            return false;
        }
        setRankInfo((UserRankInfo) variable);
        return true;
    }

    public void setRankInfo(@Nullable UserRankInfo rankInfo) {
        this.rankInfo = rankInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String str;
        String str2;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserRankInfo userRankInfo = this.rankInfo;
        if ((flags & 3) != 0) {
            if (userRankInfo != null) {
                str2 = userRankInfo.getAvatar();
                // The one ranking type value feeds both the head background and the rank badge
                // adapters.
                str = userRankInfo.getRankingType();
            } else {
                str2 = null;
                str = null;
            }
        } else {
            str = null;
            str2 = null;
        }
        if ((flags & 3) != 0) {
            // A null rankInfo passes null to all three adapters, so how an empty row looks depends
            // on ViewAdapter's handling of null.
            ViewAdapter.setHeadBg(this.headBgView, str);
            ViewAdapter.setAvatarUrl(this.ivAvatar, str2);
            ViewAdapter.setRankBg(this.tvRank, str);
        }
    }
}
