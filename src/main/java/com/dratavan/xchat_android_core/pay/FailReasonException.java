package com.dratavan.xchat_android_core.pay;

/**
 * A failure the server gave a reason for: its message and its code.
 */
public class FailReasonException extends Exception {
    private final int code;

    public FailReasonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
