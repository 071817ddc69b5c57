/*
 * Throwable subtype, not an Exception, with an optional message.
 */
package com.dratavan.xchat_android_core.utils.net;

public class NeedLoginExeption extends Throwable {
    public NeedLoginExeption() {
        super();
    }

    public NeedLoginExeption(String message) {
        super(message);
    }
}
