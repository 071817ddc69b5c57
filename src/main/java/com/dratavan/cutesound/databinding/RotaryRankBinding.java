/*
 * Binds a page layout with a title bar, a SwipeRefreshLayout, a RecyclerView and several text
 * items, and wires one click listener to three of its views. The constructor resolves twelve slots
 * through mapBindings, then invalidateAll schedules a first pass. setClickListener, or setVariable
 * with id 6, stores the listener, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * copies and clears the flags under the lock and, if the listener bit or the invalidate-all bit
 * 0x2 is set, attaches the stored listener.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class RotaryRankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final TextView chargeItem;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView openBox;
    @NonNull
    public final TextView rank;
    @NonNull
    public final TextView redPackage;
    @NonNull
    public final TextView rotary;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    /**
     * Read only by executeBindings; when it is null the three views are given a null listener.
     */
    @Nullable
    private View.OnClickListener clickListener;

    static {
        // Views with ids land at slots 4 to 11; slots 0 to 3 have no entry here and are found by
        // their binding tags, which is why only those four get setTag(null) below.
        viewIdMap.put(R.id.title_bar, 4);
        viewIdMap.put(R.id.swipe, 5);
        viewIdMap.put(R.id.tv_open_box, 6);
        viewIdMap.put(R.id.tv_red_package, 7);
        viewIdMap.put(R.id.tv_rank, 8);
        viewIdMap.put(R.id.tv_rotary, 9);
        viewIdMap.put(R.id.me_item_charge, 10);
        viewIdMap.put(R.id.recyclerView, 11);
    }

    public RotaryRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.chargeItem = (TextView) bindings[10];
        this.recyclerView = (RecyclerView) bindings[11];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[5];
        this.titleBar = (TitleBar) bindings[4];
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.openBox = (TextView) bindings[6];
        this.rank = (TextView) bindings[8];
        this.redPackage = (TextView) bindings[7];
        this.rotary = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is invalid; the mask 0x3 in executeBindings covers it
                // together with the listener bit 0x1.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id so the caller knows the variable does not belong to this
        // layout.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property 6, the same id setVariable maps to this setter, before
        // scheduling the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a listener set after this point raises bit 0x1
            // again and leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: after setClickListener alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // the three views receive the listener; with no bits set nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.containerLayout.setOnClickListener(clickListener);
            this.contentLayout.setOnClickListener(clickListener);
            this.labelText.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
