/*
 * Connects BankCardListActivity's public view fields to the views in its content view and later
 * releases them. The constructor looks each one up by id in source, with the field name as the
 * message if a view is missing or of the wrong type; unbind clears the same six fields.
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

import com.dratavan.cutesound.base.TitleBar;
import com.yueda.kime.R;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ah3, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aas, "field 'recyclerView'", RecyclerView.class);
    target.addBankCardBackground = Utils.findRequiredView(source, R.id.aue, "field 'addBankCardBackground'");
    target.addBankCardIcon = Utils.findRequiredViewAsType(source, R.id.qh, "field 'addBankCardIcon'", ImageView.class);
    target.addBankCardArrow = Utils.findRequiredViewAsType(source, R.id.qi, "field 'addBankCardArrow'", ImageView.class);
    target.addBankCardTextView = Utils.findRequiredViewAsType(source, R.id.ai0, "field 'addBankCardTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail at once instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleBar = null;
    target.recyclerView = null;
    target.addBankCardBackground = null;
    target.addBankCardIcon = null;
    target.addBankCardArrow = null;
    target.addBankCardTextView = null;
  }
}
