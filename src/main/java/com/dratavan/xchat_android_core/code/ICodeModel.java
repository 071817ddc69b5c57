/*
 * Contract for requesting an SMS code; the Single emits the message to show the user.
 */
package com.dratavan.xchat_android_core.code;

import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

/**
 * 获取验证码
 */
public interface ICodeModel extends IModel {
    Single<String> sendCode(String phone, int type);
}
