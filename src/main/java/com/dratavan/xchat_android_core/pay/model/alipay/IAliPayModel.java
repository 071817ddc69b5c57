/*
 * Contract for starting an Alipay charge from an Activity; AliPayModel sends the second argument
 * as chargeProdId.
 */
package com.dratavan.xchat_android_core.pay.model.alipay;

import android.app.Activity;

import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

import java.util.Map;

public interface IAliPayModel extends IModel{
    Single<Map<String, String>> requestAliPay(Activity activity, String orderId);
}
