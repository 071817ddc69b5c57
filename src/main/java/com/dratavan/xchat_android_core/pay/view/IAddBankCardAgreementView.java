/*
 * Callbacks a presenter uses on the add-bank-card agreement screen: show an error text, or open
 * one next page.
 */
package com.dratavan.xchat_android_core.pay.view;

import com.dratavan.xchat_android_library.base.MvpView;

public interface IAddBankCardAgreementView extends MvpView {

    void displayError(String error);

    void goToRealNamePage();

    void goToBindPhoneActivity();

    void goToSetPasswordActivity();

    void openPaymentPasswordPage();

    void goToAddBankCardPage();
}
