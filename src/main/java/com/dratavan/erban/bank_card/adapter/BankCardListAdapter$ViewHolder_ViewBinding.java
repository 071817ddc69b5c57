/*
 * Fills the seven view fields of a BankCardListAdapter.ViewHolder from its row view by resource
 * ID, and clears them again on unbind. The constructor looks up every view at once. Unbind drops
 * the holder reference first and then nulls each field, so it can run only once per binding.
 */
package com.dratavan.erban.bank_card.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueda.kime.R;

public class BankCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BankCardListAdapter.ViewHolder target;

    @UiThread
    public BankCardListAdapter$ViewHolder_ViewBinding(BankCardListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup is required: through ButterKnife's Utils, a missing ID or a view of another
        // type fails right here, and the quoted field name appears in the error.
        target.icon = Utils.findRequiredViewAsType(source, R.id.qt, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.aip, "field 'name'", TextView.class);
        target.setDefaultView = Utils.findRequiredViewAsType(source, R.id.qu, "field 'setDefaultView'", ImageView.class);
        target.setDefaultTextView = Utils.findRequiredViewAsType(source, R.id.air, "field 'setDefaultTextView'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.aiq, "field 'number'", TextView.class);
        target.unbindView = Utils.findRequiredViewAsType(source, R.id.ais, "field 'unbindView'", TextView.class);
        target.layout = Utils.findRequiredView(source, R.id.g2, "field 'layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.icon = null;
        target.name = null;
        target.setDefaultView = null;
        target.setDefaultTextView = null;
        target.number = null;
        target.unbindView = null;
        target.layout = null;
    }
}
