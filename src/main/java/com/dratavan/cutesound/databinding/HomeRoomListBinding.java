/*
 * Holds a root LinearLayout and a RecyclerView found by id, and accepts a list of HomeRoom under
 * variable id 14. setRooms only stores the list, and executeBindings clears the dirty flags
 * without writing any view, so the list reaches no view through this class.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

import java.util.List;

public class HomeRoomListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 and becomes 0x2 after invalidateAll; no other bit is set anywhere in this
     * class.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private List<HomeRoom> rooms;
    public HomeRoomListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.recyclerView = (RecyclerView) bindings[1];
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
        if (14 == variableId) {
            setRooms((List<HomeRoom>) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; unlike a setter that marks a dirty bit, this call schedules no
     * binding pass.
     */
    public void setRooms(@Nullable List<HomeRoom> rooms) {
        this.rooms = rooms;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken only to reset the flags, which makes hasPendingBindings false
            // after the first pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }
}
