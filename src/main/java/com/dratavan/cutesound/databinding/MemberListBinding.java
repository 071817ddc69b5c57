/*
 * Holds the views of a member list screen: a title bar, a member count, a SmartRefreshLayout
 * wrapping a RecyclerView, a divider and a bottom action area. The only bound value is one
 * View.OnClickListener. setClickListener, or setVariable with id 6, stores it, sets bit 0x1 and
 * schedules a rebind, and executeBindings later attaches it to both actionButton and
 * actionContainer. The list, refresh layout, title bar and count text are public fields that the
 * owning screen fills and wires up itself.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class MemberListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps a bind pending from construction onward. Afterwards, 0x1 marks a new listener and
     * 0x2 comes from invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView memberList;
    @NonNull
    public final SmartRefreshLayout memberRefreshLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView memberCountText;
    @Nullable
    private android.view.View.OnClickListener clickListener;

    // views that have an id but no binding expression
    static {
        // Ids map to bindings slots 3 to 7. For example, R.id.rv_member fills bindings[6], which
        // becomes memberList.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_member_count, 4);
        sViewsWithIds.put(R.id.srl_member_list, 5);
        sViewsWithIds.put(R.id.rv_member, 6);
        sViewsWithIds.put(R.id.diver, 7);
    }

    public MemberListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 8 slots, indices 0 to 7. Slots 1 and 2 are the action container and button that receive the
    // listener.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.actionButton = (Button) bindings[2];
    this.actionButton.setTag(null);
    this.divider = (View) bindings[7];
    this.actionContainer = (LinearLayout) bindings[1];
    this.actionContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.memberList = (RecyclerView) bindings[6];
    this.memberRefreshLayout = (SmartRefreshLayout) bindings[5];
    this.titleBar = (TitleBar) bindings[3];
    this.memberCountText = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // The assignment leaves only 0x2 set, which still passes the 0x3 test, so the listener
            // is reattached on the next pass.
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
    // Ids other than 6 return false. A value that is not an OnClickListener throws on the cast.
    if (6 == variableId) {
        setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
        variableSet = false;
    }

    return variableSet;
}

public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers hear of the change before the rebind is queued. The old listener stays attached
    // until executeBindings runs.
    notifyPropertyChanged(6);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Copying and clearing under one lock keeps a listener set mid-pass from being dropped.
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    if ((dirtyFlags & 0x3L) != 0) {

        // The same listener serves the button and its container, so it must tell them apart by
        // View id. Passing null removes the listener from both.
        this.actionButton.setOnClickListener(clickListener);
        this.actionContainer.setOnClickListener(clickListener);
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}
}
