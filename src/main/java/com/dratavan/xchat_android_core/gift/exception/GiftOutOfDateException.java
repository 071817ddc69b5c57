package com.dratavan.xchat_android_core.gift.exception;

/**
 * The gift is no longer sold (the server's message says so).
 */
public class GiftOutOfDateException extends Exception {

    public GiftOutOfDateException(String message) {
        super(message);
    }
}
