/*
 * Callbacks the exchange presenter uses to show previews, errors, the password step and exchange
 * outcomes, on top of the inherited pay view.
 */
package com.dratavan.cutesound.ui.exchange.gold.view;

import com.dratavan.cutesound.ui.pay.view.IPayView;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

public interface IExchangeGoldView extends IPayView {

    void toastForError(int errorMessage);

    void displayResult(String result);

    void requestExchangeGold(long diamondAmount);

    void exchangeGold(WalletInfo walletInfo);

    void exchangeGoldFail(String msg);

}
