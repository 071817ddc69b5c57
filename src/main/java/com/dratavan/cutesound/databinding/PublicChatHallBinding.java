/*
 * Attaches one click listener to the action button and the hints text of a public chat hall
 * screen. It also exposes typed references to its tab layout, pager, search hints container and
 * title bar. Setting the listener by setClickListener or setVariable sets dirty bit 0x1 and
 * requests a rebind. executeBindings applies the listener to both clickable views when that bit or
 * the full-invalidation bit 0x2 is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class PublicChatHallBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by layout id fill slots 3 to 6; slots 0 to 2 hold the root, the hints text and
     * the action button.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.fl_search_hints, 4);
        sViewsWithIds.put(R.id.stl_public_chat_hall, 5);
        sViewsWithIds.put(R.id.vp_ait_friend, 6);
    }
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout publicChatTabs;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView hintsText;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.FrameLayout searchHintsLayout;
    @NonNull
    public final android.support.v4.view.ViewPager aitFriendPager;

    public PublicChatHallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots in all, so the cast indexes below must match this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.Button) bindings[2];
        // Clears the tag that mapBindings used to find this bound view.
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publicChatTabs = (com.flyco.tablayout.SlidingTabLayout) bindings[5];
        this.searchHintsLayout = (android.widget.FrameLayout) bindings[4];
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[3];
        this.hintsText = (android.widget.TextView) bindings[1];
        this.hintsText.setTag(null);
        this.aitFriendPager = (android.support.v4.view.ViewPager) bindings[6];
        setRootTag(root);
        // Sets bit 0x2, so the first pass gives both clickable views the current listener, which
        // is null if none was set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending 0x1, but 0x2 alone already triggers the listener
                // branch.
                mDirtyFlags = 0x2L;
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
        // Only variable id 6 is applied; any other id returns false.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // The bit stays set until executeBindings takes it, so several calls before a pass
            // apply only the last listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout registers no observable fields, so there is never a field change to track.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock makes a listener set during this pass trigger another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // For example, after only setClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // both views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
            this.hintsText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
