/*
 * Binds one BgInfo onto a row of three views: an avatar image, a name text and a label text.
 * setBgInfo, or setVariable with id 2, stores the bean, sets dirty bit 1 and asks for a rebind.
 * executeBindings later reads the bean and writes all three views in one pass. The dirty flags are
 * guarded by synchronizing on the binding, and they are the state the setter and the bind pass
 * share.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class ItemBgInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvLabel;
    @Nullable
    private BgInfo bgInfo;
    /**
     * Starts at -1 so every bit is set, but the constructor's invalidateAll replaces it with 2 at
     * once. Bit 1 marks a changed bean and bit 2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ItemBgInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are four bound views, at indices 0 to 3. With no id map, every slot is found
        // through a binding tag in the layout, and each setTag(null) below clears that tag once
        // the view is held.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 4, includes, viewsWithIds);
        this.ivAvatar = (CircleImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvLabel = (TextView) bindings[2];
        this.tvLabel.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 passes the 3-mask test in executeBindings, so the next pass rewrites
            // every view even when no bean has been set.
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
        // Id 2 is the only variable this layout accepts. Any other id returns false so the caller
        // can tell it was not applied.
        if (2 == variableId) {
            setBgInfo((BgInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBgInfo(@Nullable BgInfo bgInfo) {
        this.bgInfo = bgInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String icon;
        int labelType;
        boolean isUsed = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock. A setBgInfo that arrives during the
            // pass sets bit 1 again and schedules another pass rather than being lost.
            this.mDirtyFlags = 0;
        }
        BgInfo bgInfo = this.bgInfo;
        String text = null;
        if ((3 & dirtyFlags) != 0) {
            if (bgInfo != null) {
                icon = bgInfo.getIcon();
                isUsed = bgInfo.isUsed();
                labelType = bgInfo.getLabelType();
            } else {
                // A null bean gives no icon, label type 0 and isUsed false, so the name also comes
                // out null.
                icon = null;
                labelType = 0;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isUsed) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        } else {
            icon = null;
            labelType = 0;
        }
        // Bit 4 is set just above only when isUsed is false, so the name is fetched only for a
        // background that is not in use.
        String name = ((4 & dirtyFlags) == 0 || bgInfo == null) ? null : bgInfo.getName();
        if ((3 & dirtyFlags) != 0) {
            // Example: isUsed true puts the close_theme string in tvName, while isUsed false with
            // the name "A" puts "A" there.
            text = isUsed ? this.tvName.getResources().getString(R.string.close_theme) : name;
        }
        if ((3 & dirtyFlags) != 0) {
            ViewAdapter.setAvatarUrl(this.ivAvatar, icon);
            TextViewBindingAdapter.setText(this.tvName, text);
            ViewAdapter.setLimiteType(this.tvLabel, labelType);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
