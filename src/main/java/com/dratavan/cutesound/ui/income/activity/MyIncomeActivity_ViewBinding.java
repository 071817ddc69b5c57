/*
 * ButterKnife binding for MyIncomeActivity. The constructor looks up the three views by id under a
 * root view, assigns them to the activity's fields and loads the title string from resources.
 * unbind nulls those view fields and releases the activity, and it can run only once per binding.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and its
        // message names the field.
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.exchangeGoldButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_exchange_gold, "field 'exchangeGoldButton'", SuperTextView.class);
        target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_withdraw, "field 'withdrawButton'", SuperTextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.titleContent = res.getString(R.string.my_income);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyIncomeActivity target = this.target;
        // A second unbind throws IllegalStateException. The target reference is cleared before the
        // fields, and titleContent is left as it is because it is a string, not a view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diamondBalanceTextView = null;
        target.exchangeGoldButton = null;
        target.withdrawButton = null;
    }
}
