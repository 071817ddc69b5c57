/*
 * Connects BankCardBindActivity's six view fields to views found by id when ButterKnife binds the
 * activity, and clears them on unbind. The rules view with id si is not among them; the activity
 * looks it up itself.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueda.kime.R;

public class BankCardBindActivity_ViewBinding implements Unbinder {

    private BankCardBindActivity target;

    @UiThread
    public BankCardBindActivity_ViewBinding(BankCardBindActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the view is missing or of
        // another type, so the layout ids and field types must match.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.aj5, "field 'cancel'", ImageView.class);
        target.bindView = Utils.findRequiredViewAsType(source, R.id.aiv, "field 'bindView'", TextView.class);
        target.etBankCardUserNumber = Utils.findRequiredViewAsType(source, R.id.jr, "field 'etBankCardUserNumber'", EditText.class);
        target.etBankCardUserMobile = Utils.findRequiredViewAsType(source, R.id.js, "field 'etBankCardUserMobile'", EditText.class);
        target.etBankCardBindSmsCode = Utils.findRequiredViewAsType(source, R.id.jq, "field 'etBankCardBindSmsCode'", EditText.class);
        target.btnGetSmsCode = Utils.findRequiredViewAsType(source, R.id.e2, "field 'btnGetSmsCode'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardBindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw "Bindings already cleared." rather
        // than act twice.
        this.target = null;

        target.cancel = null;
        target.bindView = null;
        target.etBankCardUserNumber = null;
        target.etBankCardUserMobile = null;
        target.etBankCardBindSmsCode = null;
        target.btnGetSmsCode = null;
    }
}
