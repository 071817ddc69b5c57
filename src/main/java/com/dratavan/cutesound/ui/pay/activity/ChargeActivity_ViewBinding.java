/*
 * Binds the charge screen's gold-balance text view and product list to the activity's fields and
 * fills its title string from resources. unbind clears the two view fields and throws on a second
 * call.
 */
package com.dratavan.cutesound.ui.pay.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity target;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // Searches from the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
        this.target = target;

        target.mTv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTv_gold'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        Resources res = source.getContext().getResources();
        // Resolved once at bind time through the root view's context; unbind leaves this string in
        // place.
        target.activityTitle = res.getString(R.string.charge);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTv_gold = null;
        target.mRecyclerView = null;
    }
}
