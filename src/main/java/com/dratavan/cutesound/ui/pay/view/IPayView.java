/*
 * Wallet callbacks that PayPresenter.refreshWalletInfo calls on success or failure for any payment
 * screen.
 */
package com.dratavan.cutesound.ui.pay.view;

import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface IPayView extends MvpView{

    /**
     * 更新钱包余额
     */
    void setupUserWalletBalance(WalletInfo walletInfo);


    void getUserWalletInfoFail(String error);

}
