/*
 * Binds a search layout in which a back icon, a clear icon and a cancel text share one click
 * listener, while an edit box, a search icon and a list are looked up by id only. Setting the
 * listener raises dirty bit 0x1 and requests a rebind; bit 0x2 stands for a full invalidation.
 * executeBindings then attaches the stored listener to the three tagged views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class SearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final android.widget.ImageView clearIcon;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.ImageView searchIcon;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.TextView cancelText;

    static {
        // Slots 4 to 6 come from ids. Slots 0 to 3 come from binding tags, which is why only those
        // four views have their tags cleared in the constructor.
        viewIdToIndex.put(R.id.search_icon, 4);
        viewIdToIndex.put(R.id.search_edit, 5);
        viewIdToIndex.put(R.id.recycler_view, 6);
    }

    public SearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, matching the highest index of 6. The edit box, search icon and list receive
        // no listener from this class.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex);
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.clearIcon = (android.widget.ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.searchEdit = (android.widget.EditText) bindings[5];
        this.searchIcon = (android.widget.ImageView) bindings[4];
        this.cancelText = (android.widget.TextView) bindings[3];
        this.cancelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting exactly 0x2 is enough to pass the 0x3 test, so the listener is re-applied on the
     * next frame.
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
        // Only id 6 is handled. Other ids return false, and a value for id 6 that is not a
        // listener throws ClassCastException.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * OR-ing in 0x1 keeps any pending invalidation bit, and the rebind request is what makes the
     * new value reach the views.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // With 0x1, 0x2 or both set, the masked value is non-zero and all three views receive the
        // current listener, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.backIcon.setOnClickListener(clickListener);
                    this.clearIcon.setOnClickListener(clickListener);
                    this.cancelText.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
