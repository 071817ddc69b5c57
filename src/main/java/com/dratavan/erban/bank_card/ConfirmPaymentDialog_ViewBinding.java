/*
 * Connects ConfirmPaymentDialog's bound view fields to views found by id in the inflated layout,
 * and later clears them. The constructor runs when ButterKnife.bind is called and needs every id
 * to exist with the declared type; unbind releases the references and may run only once.
 */
package com.dratavan.erban.bank_card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueda.kime.R;

public class ConfirmPaymentDialog_ViewBinding implements Unbinder {
    private ConfirmPaymentDialog target;

    @UiThread
    public ConfirmPaymentDialog_ViewBinding(ConfirmPaymentDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the view is absent or of
        // another type, so the layout and the fields must stay in sync.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.rg, "field 'ivClose'", ImageView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.aic, "field 'tvAmount'", TextView.class);
        target.ivSelectedBankImg = Utils.findRequiredViewAsType(source, R.id.ug, "field 'ivSelectedBankImg'", ImageView.class);
        target.tvSelectedBankName = Utils.findRequiredViewAsType(source, R.id.aqs, "field 'tvSelectedBankName'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ua, "field 'ivSelect'", ImageView.class);
        target.layoutSelectWay = Utils.findRequiredViewAsType(source, R.id.x2, "field 'layoutSelectWay'", LinearLayout.class);
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.ec, "field 'btnPay'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmPaymentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw instead of nulling the fields
        // twice.
        this.target = null;

        target.ivClose = null;
        target.tvAmount = null;
        target.ivSelectedBankImg = null;
        target.tvSelectedBankName = null;
        target.ivSelect = null;
        target.layoutSelectWay = null;
        target.btnPay = null;
    }
}
