/*
 * Holds the card and its list position from the moment the confirm dialog opened, and when the
 * user presses OK hands both back to BankCardListActivity.unbindBankCard.
 */
package com.dratavan.erban.bank_card.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;

// onCancel keeps the listener's default behaviour
final class BankCardUnbindCallback implements ConfirmDialog.ConfirmDialogListener {

  private final BankCardListActivity activity;
  private final BankCardBean bean;
  private final int position;

  BankCardUnbindCallback(BankCardListActivity activity, BankCardBean bean, int position) {
    this.activity = activity;
    this.bean = bean;
    this.position = position;
  }

  @Override
  public void onOk() {
    activity.unbindBankCard(bean, position);
  }
}
