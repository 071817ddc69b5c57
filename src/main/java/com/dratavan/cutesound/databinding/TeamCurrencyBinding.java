/*
 * Exposes the three text views of a team currency panel, found by resource id, and accepts a click
 * listener under variable id 6. No view takes a bound value: setClickListener only stores the
 * listener and executeBindings writes nothing. hasPendingBindings therefore turns false after the
 * first pass and stays false until invalidateAll is called again.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class TeamCurrencyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_team_currency_weekly_bill, 1);
        sViewsWithIds.put(R.id.tv_team_currency_balance, 2);
        sViewsWithIds.put(R.id.tv_team_currency_income, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView incomeText;
    @NonNull
    public final TextView weeklyBillText;
    /**
     * Starts at -1 and is set only by invalidateAll, to 0x2.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private View.OnClickListener clickListener;
    public TeamCurrencyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These views carry no binding tag to clear, so only the root's tag is reset.
        this.balanceText = (TextView) bindings[2];
        this.incomeText = (TextView) bindings[3];
        this.weeklyBillText = (TextView) bindings[1];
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
        // Id 6 is accepted and returns true; other ids return false.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stores the reference only; no dirty bit is set and no binding pass is scheduled.
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken only to clear the flags; nothing is written to the views.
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
