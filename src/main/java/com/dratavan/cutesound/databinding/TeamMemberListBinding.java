/*
 * Binds a team member list screen whose title bar, member count text, refresh layout and list are
 * all found by id and exposed for callers to drive directly. A click listener can be set through
 * setVariable or setClickListener, but this class only stores it: no dirty bit is raised, no
 * rebind is requested and no view is given the listener here. executeBindings only clears the
 * flags that the constructor's invalidateAll raised.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class TeamMemberListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView memberRecycler;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView memberCountText;

    static {
        // Slots 1 to 4 come from ids. Only the root at slot 0 is found by its binding tag, and
        // only it has its tag cleared.
        viewIdToIndex.put(R.id.title_bar, 1);
        viewIdToIndex.put(R.id.tv_member_count, 2);
        viewIdToIndex.put(R.id.srl_member_list, 3);
        viewIdToIndex.put(R.id.rv_member, 4);
    }

    public TeamMemberListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, one per view. A view that is moved or retyped in the layout fails its cast
        // here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.memberRecycler = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3];
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[1];
        this.memberCountText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The 0x2 bit keeps hasPendingBindings true until the first executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only id accepted; other ids return false, and a value for id 6 of another
        // type throws ClassCastException.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener without touching mDirtyFlags or requesting a rebind, so on its own the
     * call changes nothing on screen.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. With no bound expressions, nothing else follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
