/*
 * Fills ExchangeGoldActivity's annotated view and string fields from a view tree, and later clears
 * the view fields. The one-argument constructor binds against the activity's window decor view.
 * unbind may run only once.
 */
package com.dratavan.cutesound.ui.exchange.gold.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class ExchangeGoldActivity_ViewBinding implements Unbinder {
    private ExchangeGoldActivity target;

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeGoldActivity_ViewBinding(ExchangeGoldActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the tree or the view is not of the given
        // class; the quoted field name only labels that error.
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.et_exchange_gold_diamond_amount, "field 'inputEditText'", EditText.class);
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.resultTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_result, "field 'resultTextView'", TextView.class);
        target.goldBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_gold_balance, "field 'goldBalanceTextView'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_exchange_gold_confirm, "field 'confirmButton'", TextView.class);
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tv_exchange_gold_tips, "field 'tipsView'", TextView.class);

        // The three strings are read once here, at bind time, from the source view's context.
        Resources res = source.getContext().getResources();
        target.titleContent = res.getString(R.string.exchange_gold_title);
        target.loading = res.getString(R.string.exchange_gold_loading);
        target.tips = res.getString(R.string.exchange_gold_tips);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGoldActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes a second unbind fail the check above;
        // the string fields are left as they are.
        this.target = null;

        target.inputEditText = null;
        target.diamondBalanceTextView = null;
        target.resultTextView = null;
        target.goldBalanceTextView = null;
        target.confirmButton = null;
        target.tipsView = null;
    }
}
