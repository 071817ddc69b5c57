/*
 * Thin presenter over PayPresenter: loadWalletInfo calls refreshWalletInfo(true), and handleClick
 * hands a clicked id straight back to the view.
 */
package com.dratavan.cutesound.ui.wallet.presenter;

import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.cutesound.ui.wallet.view.IMyWalletView;

public class MyWalletPresenter extends PayPresenter<IMyWalletView> {

    public void loadWalletInfo() {
        refreshWalletInfo(true);
    }

    public void handleClick(int id) {
        getMvpView().handleClickByViewId(id);
    }
}
