package com.dratavan.xchat_android_core.room.exception;

/**
 * A room message held back because it contains a blocked word.
 */
public class AntiSpamHitException extends Exception {

    public AntiSpamHitException(String message) {
        super(message);
    }
}
