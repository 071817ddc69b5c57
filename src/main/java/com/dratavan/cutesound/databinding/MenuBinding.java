/*
 * Holds typed references to the views of a menu layout and binds no data to them. The constructor
 * maps the layout into an eight-entry array, casts each entry to its field and calls
 * invalidateAll. invalidateAll sets the single dirty bit and requests a rebind. executeBindings
 * then only clears the flags, so the views are filled by whoever uses the public fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class MenuBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1–7 are views reached only by id. Index 0 is the root, whose tag the constructor
        // clears.
        sViewsWithIds.put(R.id.ll_menu, 1);
        sViewsWithIds.put(R.id.tv_theme, 2);
        sViewsWithIds.put(R.id.tv_audio, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_gift_value, 5);
        sViewsWithIds.put(R.id.tv_robot, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }

    @NonNull
    public final FrameLayout flMenu;
    @NonNull
    public final LinearLayout llMenu;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvAudio;
    @NonNull
    public final TextView tvGiftValue;
    @NonNull
    public final TextView tvRobot;
    @NonNull
    public final TextView tvTheme;
    @NonNull
    public final TextView tvTime;

    // 标志位
    private long mDirtyFlags = -1L;

    public MenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 covers indexes 0–7; adding an index above 7 needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds);
        this.flMenu = (FrameLayout) bindings[0];
        this.flMenu.setTag((String) null);
        this.llMenu = (LinearLayout) bindings[1];
        this.rvList = (RecyclerView) bindings[7];
        this.tvAudio = (TextView) bindings[3];
        this.tvGiftValue = (TextView) bindings[5];
        this.tvRobot = (TextView) bindings[6];
        this.tvTheme = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it keeps hasPendingBindings true until executeBindings
            // runs.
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
        // Returns true for every id even though the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags and changes no view, so after the first pass hasPendingBindings
        // turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
