/*
 * Failure type that passes its message and numeric code unchanged to FailReasonException.
 */
package com.dratavan.xchat_android_core.pay;

/**
 *  需要绑定银行卡异常
 */

public class NeedBindBankCardException extends FailReasonException {

    public NeedBindBankCardException(String message, int code) {
        super(message, code);
    }

}
