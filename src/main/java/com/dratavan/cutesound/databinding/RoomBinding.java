/*
 * Binds a room screen: a background image, an animated background view, a tip label, a main
 * container, and two stubbed sections for offline and gift-tip content. The constructor wraps each
 * ViewStub in a ViewStubProxy linked to this binding, so a layout inflated later from either stub
 * gets its own child binding. This class binds no variables itself. executeBindings clears its
 * flags and forwards the pass to whichever child bindings exist.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;

public class RoomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The six ids fill slots 1 to 6 and the root takes slot 0, which gives the array size 7 used
     * below.
     */
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    public final ImageView ivRoomBg;
    @NonNull
    public final SVGAImageView svgaBg;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ViewStubProxy vsGiftTipsContainer;
    @NonNull
    public final ViewStubProxy vsRoomOfflineContainer;
    private long mDirtyFlags = -1;

    static {
        sparseIds.put(R.id.room_bg, 1);
        sparseIds.put(R.id.svga_image_view_bg, 2);
        sparseIds.put(R.id.tv_tip, 3);
        sparseIds.put(R.id.main_container, 4);
        sparseIds.put(R.id.vs_room_offline, 5);
        sparseIds.put(R.id.vs_gift_value_tips, 6);
    }

    public RoomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds);
        this.mainContainer = (FrameLayout) bindings[4];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.ivRoomBg = (ImageView) bindings[1];
        this.svgaBg = (SVGAImageView) bindings[2];
        this.tvTip = (TextView) bindings[3];
        // Slot 6 holds the gift-value-tips stub and slot 5 holds the room-offline stub; the two
        // proxy fields follow that pairing.
        this.vsGiftTipsContainer = new ViewStubProxy((ViewStub) bindings[6]);
        // Linking the proxy to this binding lets it attach the stub's binding once the stub
        // inflates. Until then getBinding returns null.
        this.vsGiftTipsContainer.setContainingBinding(this);
        this.vsRoomOfflineContainer = new ViewStubProxy((ViewStub) bindings[5]);
        this.vsRoomOfflineContainer.setContainingBinding(this);
        setRootTag(root);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each stub is checked on its own, because either may still be uninflated. A section that
        // exists is executed now, so it updates in the same pass as this binding.
        if (vsGiftTipsContainer.getBinding() != null) {
            executeBindingsOn(vsGiftTipsContainer.getBinding());
        }
        if (vsRoomOfflineContainer.getBinding() != null) {
            executeBindingsOn(vsRoomOfflineContainer.getBinding());
        }
    }
}
