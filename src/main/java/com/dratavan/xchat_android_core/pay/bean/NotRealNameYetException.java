package com.dratavan.xchat_android_core.pay.bean;

import com.dratavan.xchat_android_core.pay.FailReasonException;

/**
 * 未实名认证: the server refused the request until the user has verified the real name.
 */
public class NotRealNameYetException extends FailReasonException {

    public NotRealNameYetException(String message, int code) {
        super(message, code);
    }
}
