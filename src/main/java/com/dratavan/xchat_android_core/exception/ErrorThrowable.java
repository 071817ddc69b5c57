package com.dratavan.xchat_android_core.exception;

/**
 * A failure carrying its message (or an error code as text, e.g. "50012": no current room).
 */
public class ErrorThrowable extends Throwable {

    public ErrorThrowable(String message) {
        super(message);
    }
}
