/*
 * Presenter for the income screen, built on PayPresenter's wallet refresh. It sends view clicks
 * straight back to the view and asks AuthModel whether a phone is bound, reporting the outcome
 * through one of two view callbacks.
 */
package com.dratavan.cutesound.ui.income.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;

public class IncomePresenter extends PayPresenter<IIncomeView> {

    public void loadWalletInfo() {
        refreshWalletInfo(true);
    }

    public void handleClick(int id) {
        getMvpView().handleClick(id);
    }

    /**
     * 查询是否已绑定手机
     */
    @SuppressLint("CheckResult")
    public void hasBindPhone() {
        // An error reaches hasBindPhoneFail with only its message. Otherwise hasBindPhone is
        // called, and the returned value itself is never examined.
        AuthModel.get().isBindPhone()
                .compose(bindToLifecycle())
                .subscribe((s, e) -> {
                    if (e != null) {
                        getMvpView().hasBindPhoneFail(e.getMessage());
                    } else {
                        getMvpView().hasBindPhone();
                    }
                });
    }
}
