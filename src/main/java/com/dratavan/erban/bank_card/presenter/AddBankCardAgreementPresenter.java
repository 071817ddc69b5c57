/*
 * Sends a user who wants to add a bank card to the first account step they still lack, then checks
 * their payment password before opening the add-card page. checkAccountStatus reads the cached
 * login user. verifyPassword checks the password through UserModel.
 */
package com.dratavan.erban.bank_card.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.view.IAddBankCardAgreementView;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.PresenterEvent;

public class AddBankCardAgreementPresenter extends BaseMvpPresenter<IAddBankCardAgreementView> {

    public void checkAccountStatus() {
        UserInfo cacheUserInfo = UserModel.get().getCacheLoginUserInfo();
        // Without a cached user there is no callback at all.
        if (cacheUserInfo == null) {
            return;
        }

        // The checks run in a fixed order (real name, phone, payment password), and only the first
        // one missing is reported; the password page opens only when all three are set.
        if (!cacheUserInfo.isCertified()) {
            getMvpView().goToRealNamePage();
            return;
        }
        if (!cacheUserInfo.isBindPhone()) {
            getMvpView().goToBindPhoneActivity();
            return;
        }
        if (!cacheUserInfo.isBindPaymentPwd()) {
            getMvpView().goToSetPasswordActivity();
            return;
        }
        getMvpView().openPaymentPasswordPage();
    }

    @SuppressLint("CheckResult")
    public void verifyPassword(String pwd) {
        UserModel.get()
                .verifyPaymentPassword(pwd)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((aBoolean, throwable) -> {
                    // Only the error path is tested, because the emitted Boolean is never read, so
                    // any successful result opens the add-card page.
                    if (throwable != null) {
                        getMvpView().displayError(throwable.getMessage());
                        return;
                    }
                    getMvpView().goToAddBankCardPage();
                });
    }
}
