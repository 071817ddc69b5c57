/*
 * Binds the change-password layout by resolving its views into fields during one walk of the
 * inflated tree. It then hands a single click listener to the submit button and the hint text. The
 * listener arrives through setClickListener or setVariable and is kept in a field. pendingFlags,
 * guarded by this object's lock, records a new listener as bit value 1 and a full refresh as bit
 * value 2. Setters and invalidateAll set bits and request a rebind, and executeBindings later
 * takes and clears the bits, applying the listener only when either bit was set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.widget.SuperEditText;

public class ChangePasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final SuperEditText edCurrentPwd;
    @NonNull
    public final SuperEditText edPwd;
    @NonNull
    public final SuperEditText edSurePwd;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;

    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to 2.
     */
    private long pendingFlags = -1;

    static {
        viewIdToIndex.put(R.id.title_bar, 3);
        viewIdToIndex.put(R.id.ed_current_pwd, 4);
        viewIdToIndex.put(R.id.ed_pwd, 5);
        viewIdToIndex.put(R.id.ed_sure_pwd, 6);
    }

    public ChangePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots are filled here. Slot 0 is the root, slots 1 and 2 are found through their
        // layout tags, and slots 3 to 6 come from the ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex);
        this.btnSubmit = (Button) bindings[1];
        // Views found by tag have that tag reset to null once they are mapped. The same applies to
        // tvHint and the root below.
        this.btnSubmit.setTag(null);
        this.tvHint = (TextView) bindings[2];
        this.tvHint.setTag(null);
        this.edCurrentPwd = (SuperEditText) bindings[4];
        this.edPwd = (SuperEditText) bindings[5];
        this.edSurePwd = (SuperEditText) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[3];
        // Associates this binding with the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is replaced rather than ORed in, because 2 alone already passes the 0x3
            // test in executeBindings.
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the variable id of the click listener
        if (6 == variableId) {
            // A variable of any other type fails here with ClassCastException.
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the flag, so the rebind this requests sees the new listener.
        // Right after construction the flags are 2 and this makes them 3. After a finished pass
        // they are 0 and this makes them 1. Either value passes the 0x3 test.
        this.clickListener = clickListener;
        synchronized (this) {
            pendingFlags |= 1;
        }
        // Notifies property-change callbacks registered on this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // The field is read once so both views get the same listener in this pass. A null listener
        // is passed through unchanged.
        final View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3) != 0) {
            this.btnSubmit.setOnClickListener(clickListener);
            this.tvHint.setOnClickListener(clickListener);
        }
    }
}
