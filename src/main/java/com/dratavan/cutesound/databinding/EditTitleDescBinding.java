/*
 * Binds the layout that holds a title bar, a title field, a description field and two counter
 * labels, giving a typed field for each view. The constructor walks the inflated tree once with
 * mapBindings, which fills a six-slot array from the ids in sViewsWithIds, with the root at slot
 * 0, and then casts each slot into a field. A click listener can be passed in through setVariable
 * or setClickListener, but it is only stored: executeBindings reads and clears the dirty flags and
 * touches no view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class EditTitleDescBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvDescCount;
    @NonNull
    public final TextView tvTitleCount;
    /**
     * Bit 0x2 is set by invalidateAll and no other bit is set here; executeBindings resets the
     * value to 0.
     */
    private long mDirtyFlags;

    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public EditTitleDescBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Slot numbers follow sViewsWithIds. For example, R.id.et_desc maps to 4, so etDesc is
        // read from arrayOfObject[4].
        final Object[] arrayOfObject = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etDesc = ((EditText) arrayOfObject[4]);
        this.etTitle = ((EditText) arrayOfObject[2]);
        this.rootLayout = ((LinearLayout) arrayOfObject[0]);
        // Clears the tag mapBindings used to find the root, which leaves the tag free for other
        // use.
        this.rootLayout.setTag(null);
        this.titleBar = ((TitleBar) arrayOfObject[1]);
        this.tvDescCount = ((TextView) arrayOfObject[5]);
        this.tvTitleCount = ((TextView) arrayOfObject[3]);
        setRootTag(root);
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, so the caller can see that
        // nothing was set.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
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
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_title, 2);
        sViewsWithIds.put(R.id.tv_title_count, 3);
        sViewsWithIds.put(R.id.et_desc, 4);
        sViewsWithIds.put(R.id.tv_desc_count, 5);
    }

}
