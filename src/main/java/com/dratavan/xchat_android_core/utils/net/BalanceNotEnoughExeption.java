/*
 * Checked exception holding only a message, plus a fixed public code constant.
 */
package com.dratavan.xchat_android_core.utils.net;

public class BalanceNotEnoughExeption extends Exception {
    public static final int code=2103;
    public BalanceNotEnoughExeption(String message) {
        super(message);
    }
}
