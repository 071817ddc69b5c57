/*
 * Checks the diamond amounts typed on the exchange screen and runs the exchange through the
 * inherited payModel. calculateResult turns the text into a gold preview. confirmToExchangeGold
 * allows the password request only when the input is non-empty, a multiple of ten and, once wallet
 * info is loaded, not above the diamond balance. exchangeGold performs the request and stores the
 * returned wallet info for later balance checks.
 */
package com.dratavan.cutesound.ui.exchange.gold.presenter;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.exchange.gold.view.IExchangeGoldView;
import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

public class ExchangeGoldPresenter extends PayPresenter<IExchangeGoldView> {

    public void calculateResult(String result) {
        if (null != getMvpView()) {
            if (StringUtil.isEmpty(result) || !isNumeric(result)) {
                getMvpView().displayResult("0");
            } else {
                Long inputDiamondAmount = Long.parseLong(result);
                if (isTenMultiple(inputDiamondAmount)) {
                    // The product is truncated toward zero. For example, if getExchangeRate
                    // returned 0.5, input "130" would show 65, while "135" fails the check above
                    // and shows "0".
                    long amount = (long) (inputDiamondAmount * SharedPreferenceUtils.getExchangeRate());
                    getMvpView().displayResult(amount + "");
                } else {
                    getMvpView().displayResult("0");
                }
            }
        }
    }

    public void confirmToExchangeGold(String result) {
        if (getMvpView() != null) {
            if (StringUtil.isEmpty(result)) {
                getMvpView().toastForError(R.string.exchange_gold_error_empty_input);
            } else {
                long diamondAmount = Long.parseLong(result);
                if (!isTenMultiple(diamondAmount)) {
                    getMvpView().toastForError(R.string.exchange_gold_error_is_not_ten_multiple);
                } else if (walletInfo != null && diamondAmount > walletInfo.getDiamondNum()) {
                    getMvpView().toastForError(R.string.exchange_gold_error_diamond_less);
                } else {
                    getMvpView().requestExchangeGold(diamondAmount);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void exchangeGold(String psd, String amount) {
        payModel.exchangeGold(Integer.parseInt(amount), psd)
                .compose(bindToLifecycle())
                .subscribe((walletInfo) -> {
                    // Saving the new wallet info keeps the next confirm's balance check in line
                    // with the balance after the exchange.
                    this.walletInfo = walletInfo;
                    getMvpView().exchangeGold(walletInfo);
                    getMvpView().setupUserWalletBalance(walletInfo);
                }, throwable -> {
                    getMvpView().exchangeGoldFail(throwable.getMessage());
                });
    }

    private boolean isTenMultiple(long inputDiamondAmount) {
        return inputDiamondAmount % 10 == 0;
    }

    private boolean isNumeric(String str) {
        int i = str.length();
        // Scans from the last character; any non-digit, including a sign or a decimal point,
        // rejects the text.
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
