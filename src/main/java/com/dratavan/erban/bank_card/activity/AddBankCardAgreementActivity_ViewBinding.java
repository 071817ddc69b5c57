/*
 * Connects AddBankCardAgreementActivity's three text fields to views found by id when ButterKnife
 * binds the activity, and clears them on unbind. Each lookup requires the view to exist with the
 * declared type.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueda.kime.R;

public class AddBankCardAgreementActivity_ViewBinding implements Unbinder {

    private AddBankCardAgreementActivity target;

    @UiThread
    public AddBankCardAgreementActivity_ViewBinding(AddBankCardAgreementActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.ai1, "field 'content'", TextView.class);
        target.disagree = Utils.findRequiredViewAsType(source, R.id.akj, "field 'disagree'", TextView.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.ai6, "field 'agree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardAgreementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind throw rather than run twice.
        this.target = null;

        target.content = null;
        target.disagree = null;
        target.agree = null;
    }
}
