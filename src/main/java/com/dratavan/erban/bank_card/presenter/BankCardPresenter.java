/*
 * Runs the bank card requests through the BankCardModel singleton and reports each result to the
 * view: listing, binding, unbinding, setting the default and requesting bind SMS codes. Every
 * request is bound to the presenter's PAUSE event. Every failure passes through handleError, so
 * the view gets the same onError form whichever request failed.
 */
package com.dratavan.erban.bank_card.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.pay.FailReasonException;
import com.dratavan.xchat_android_core.pay.model.BankCardModel;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.PresenterEvent;

public class BankCardPresenter extends BaseMvpPresenter<IBankCardView> {

    @SuppressLint("CheckResult")
    public void loadBankCards() {
        // Bound to PAUSE, which is an earlier point than the DESTROY used by
        // AddBankCardAgreementPresenter.
        BankCardModel.getInstance()
                .getBankCardList()
                .compose(bindUntilEvent(PresenterEvent.PAUSE))
                .subscribe((bankCardListResp, throwable) -> {
                    if (throwable == null) {
                        getMvpView().onGetBankCardSuccess(bankCardListResp);
                    } else {
                        handleError(throwable);
                    }
                });
    }

    public void handleError(Throwable throwable) {
        // A FailReasonException passes its own code and message. Any other throwable is reported
        // with code -1 and its message, which may be null.
        if (throwable instanceof FailReasonException) {
            FailReasonException failReasonException = (FailReasonException) throwable;
            getMvpView().onError(failReasonException.getCode(), failReasonException.getMessage());
            return;
        }
        getMvpView().onError(-1, throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void bindCard(String cardNo, String phone, String code) {
        BankCardModel.getInstance()
                .bindBankCard(cardNo, phone, code)
                .compose(bindUntilEvent(PresenterEvent.PAUSE))
                .subscribe((s, throwable) -> {
                    if (throwable == null) {
                        getMvpView().onBindBankCardSuccess();
                    } else {
                        handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void unbindCard(String cardId, String code) {
        BankCardModel.getInstance()
                .unbindBankCard(cardId, code)
                .compose(bindUntilEvent(PresenterEvent.PAUSE))
                .subscribe((s, throwable) -> {
                    if (throwable == null) {
                        getMvpView().onUnbindBankCardSuccess();
                    } else {
                        handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void setDefaultCard(String cardId, int position) {
        BankCardModel.getInstance()
                .setDefaultBankCard(cardId)
                .compose(bindUntilEvent(PresenterEvent.PAUSE))
                .subscribe((unbindBankCardResp, throwable) -> {
                    if (throwable == null) {
                        getMvpView().onSetDefaultSuccess(position);
                    } else {
                        handleError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestSmsCode(String cardNo, String phone) {
        BankCardModel.getInstance()
                .getBindBankCardSmsCode(cardNo, phone)
                .compose(bindUntilEvent(PresenterEvent.PAUSE))
                .subscribe((s, throwable) -> {
                    // Tests the error first and returns early, the reverse of the other callbacks,
                    // with the same outcome.
                    if (throwable != null) {
                        handleError(throwable);
                        return;
                    }
                    getMvpView().onGetSmsCodeSuccess();
                });
    }
}
