package com.dratavan.xchat_android_core.magic.exception;

/**
 * The magic item is no longer sold (the server's message says so).
 */
public class MagicOutOfDateException extends Exception {

    public MagicOutOfDateException(String message) {
        super(message);
    }
}
