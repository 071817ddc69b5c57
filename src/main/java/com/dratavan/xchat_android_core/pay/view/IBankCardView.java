/*
 * Only onError has to be implemented. Every success callback is an empty default, so a screen
 * silently ignores any answer whose method it does not override.
 */
package com.dratavan.xchat_android_core.pay.view;

import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_library.base.MvpView;

/**
 * The bank card screens; each one overrides the answers it shows.
 */
public interface IBankCardView extends MvpView {

    void onError(int code, String message);

    default void onGetBankCardSuccess(BankCardListResp resp) {
    }

    default void onSetDefaultSuccess(int position) {
    }

    default void onBindBankCardSuccess() {
    }

    default void onUnbindBankCardSuccess() {
    }

    default void onGetSmsCodeSuccess() {
    }
}
