/*
 * An event that carries one error message, set once in the constructor.
 */
package com.dratavan.xchat_android_core.user.event;

public class CurrentUserInfoCompleteFailEvent {
    public final String errorMsg;

    public CurrentUserInfoCompleteFailEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
