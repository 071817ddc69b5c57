/*
 * Connects BankCardListUnbindActivity's five public view fields to views in its content view by id
 * and releases them on unbind. A missing or wrongly typed view throws with the field name in the
 * message; unlike the main list's binding, there is no title bar field.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yueda.kime.R;

public class BankCardListUnbindActivity_ViewBinding implements Unbinder {
  private BankCardListUnbindActivity target;

  @UiThread
  public BankCardListUnbindActivity_ViewBinding(BankCardListUnbindActivity target, View source) {
    this.target = target;

    target.addBankCardIcon = Utils.findRequiredViewAsType(source, R.id.qh, "field 'addBankCardIcon'", ImageView.class);
    target.addBankCardBackground = Utils.findRequiredView(source, R.id.aue, "field 'addBankCardBackground'");
    target.addBankCardTextView = Utils.findRequiredViewAsType(source, R.id.ai0, "field 'addBankCardTextView'", TextView.class);
    target.addBankCardArrow = Utils.findRequiredViewAsType(source, R.id.qi, "field 'addBankCardArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aas, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListUnbindActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.addBankCardIcon = null;
    target.addBankCardBackground = null;
    target.addBankCardTextView = null;
    target.addBankCardArrow = null;
    target.recyclerView = null;
  }
}
