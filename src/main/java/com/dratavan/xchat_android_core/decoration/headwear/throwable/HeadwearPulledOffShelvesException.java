package com.dratavan.xchat_android_core.decoration.headwear.throwable;

/**
 * The decoration was taken off the shelves (the server's message says so).
 */
public class HeadwearPulledOffShelvesException extends Exception {

    public HeadwearPulledOffShelvesException(String message) {
        super(message);
    }
}
