package com.dratavan.xchat_android_core.auth.exception;

/**
 * 账号或设备被封: the message is the reason, date the end of the ban in epoch milliseconds.
 */
public class BanAccountException extends Exception {
    private final long date;

    public BanAccountException(String reason, long date) {
        super(reason);
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
