/*
 * Binds the product detail layout by resolving its root and nine views, all but the root by id. It
 * also wraps a ViewStub in a ViewStubProxy tied to this binding. The layout binds no variables, so
 * pendingFlags only records that a refresh was requested. Each executeBindings pass clears the
 * flags and, once the stub has been inflated into a layout that has its own binding, runs that
 * child binding's pending work in the same pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class ProductDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Ids for slots 1 to 10. Slot 10 is the ViewStub, and slot 0, the root, is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final MagicIndicator viewIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ViewStubProxy vsCarDetail;
    /**
     * Has no initializer; the constructor sets it to -1 before anything reads it.
     */
    private long pendingFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.view_indicator, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.tv_price, 7);
        sViewsWithIds.put(R.id.tv_day, 8);
        sViewsWithIds.put(R.id.tv_buy, 9);
        sViewsWithIds.put(R.id.vs_car_detail, 10);
    }

    public ProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set before mapping. invalidateAll at the end of the constructor narrows the
        // value to 1.
        pendingFlags = -1;
        // Eleven slots are filled here: the root at 0, the nine views at 1 to 9, and the ViewStub
        // at 10.
        final Object[] binds = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        ivBack = (ImageView) binds[2];
        llBottom = (LinearLayout) binds[6];
        rootLayout = (RelativeLayout) binds[0];
        // Only the root was found by tag, so it is the only view whose tag is reset to null.
        rootLayout.setTag(null);
        toolbar = (Toolbar) binds[1];
        tvBuy = (TextView) binds[9];
        tvDay = (TextView) binds[8];
        tvPrice = (TextView) binds[7];
        tvTitle = (TextView) binds[3];
        viewIndicator = (MagicIndicator) binds[4];
        viewPager = (ViewPager) binds[5];
        // The raw ViewStub is wrapped so that the binding of the inflated layout can be reached
        // later through getBinding.
        vsCarDetail = new ViewStubProxy((ViewStub) binds[10]);
        // Links the proxy to this binding so the binding created when the stub inflates is
        // associated with this one.
        vsCarDetail.setContainingBinding(this);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count here. Pending work inside the stub's binding is not
        // checked.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and the result is true for any id and any value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change is tracked.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            // Flags are copied and zeroed under the lock so a concurrent invalidateAll is not
            // lost.
            pendingFlags = 0;
        }
        // getBinding returns null until the stub is inflated, and stays null if the inflated
        // layout has no binding. Once it is non-null, executeBindingsOn runs the child's pending
        // bindings during this pass.
        if (vsCarDetail.getBinding() != null) {
            executeBindingsOn(vsCarDetail.getBinding());
        }
    }

}
