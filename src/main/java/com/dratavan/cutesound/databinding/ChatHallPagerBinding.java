/*
 * Holds typed references to the views of a layout made of a linear container, a MagicIndicator and
 * a ViewPager, which the constructor finds once through mapBindings. The layout binds no
 * variables, so invalidateAll, hasPendingBindings and executeBindings only track whether a rebind
 * was requested and apply nothing to the views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class ChatHallPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true from the moment the object
     * exists; the constructor's invalidateAll then narrows it to the single bit 0x1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout indicatorContainer;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager chatViewPager;

    static {
        // Views matched by id land at the given slot of the bindings array; slot 0, the root
        // container, has no entry here and is found by its binding tag instead.
        viewIdMap.put(R.id.view_indicator, 1);
        viewIdMap.put(R.id.vp_public_chat_hall_my_message, 2);
    }

    public ChatHallPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.indicatorContainer = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view, leaving the tag unset
        // for other use.
        this.indicatorContainer.setTag(null);
        this.magicIndicator = (MagicIndicator) bindings[1];
        this.chatViewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means hasPendingBindings turns false once this
            // pass runs, and a request made later sets the bit again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
