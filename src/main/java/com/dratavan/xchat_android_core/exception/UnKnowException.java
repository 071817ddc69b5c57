/*
 * Checked exception whose message is always the fixed unknown-error text.
 */
package com.dratavan.xchat_android_core.exception;

public class UnKnowException extends Exception {

    public UnKnowException() {
        super("未知错误");
    }
}
