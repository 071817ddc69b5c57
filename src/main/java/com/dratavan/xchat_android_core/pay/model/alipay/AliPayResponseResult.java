package com.dratavan.xchat_android_core.pay.model.alipay;

/**
 * The "result" JSON of an Alipay answer; no caller reads its content.
 */
public class AliPayResponseResult {
}
