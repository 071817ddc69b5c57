/*
 * Callbacks of a payment screen: one failure with its text, and success of a WeChat or Alipay
 * request.
 */
package com.dratavan.xchat_android_core.pay.view;

import com.dratavan.xchat_android_core.pay.model.alipay.AliPayResult;

public interface IPaymentView {

    void getChargeOrOrderInfoFail(String error);

    void requestWeChatPaySuccess(boolean isRemoteReturn);

    void requestAliPaySuccess(AliPayResult aliPayResult);
}
