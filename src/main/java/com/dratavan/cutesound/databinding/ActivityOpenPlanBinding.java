/*
 * Holds the open-plan screen's title bar, image and three text views, resolved once from the
 * inflated root. It runs ViewDataBinding's dirty-flag cycle with no variables, so a binding pass
 * changes no view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class ActivityOpenPlanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views with ids. They run 1 to 5 because slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.tv_plan, 4);
        sViewsWithIds.put(R.id.tv_open, 5);
    }

    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final TextView tvPlan;
    @NonNull
    public final TextView tvText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;

    /**
     * -1 sets every bit, so a pass is pending from construction onward.
     */
    private long mDirtyFlags = -1;

    public ActivityOpenPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The length 6 is one more than the highest slot in sViewsWithIds, which is 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[2];
        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores this binding on the root, so the
        // binding can later be looked up from the view.
        rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[1];
        this.tvOpen = (TextView) bindings[5];
        this.tvPlan = (TextView) bindings[4];
        this.tvText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock; there are no expressions to evaluate.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
