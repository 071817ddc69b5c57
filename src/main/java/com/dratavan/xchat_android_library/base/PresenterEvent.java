package com.dratavan.xchat_android_library.base;

/**
 * Lifecycle events of a presenter, used with RxLifecycle.
 */
public enum PresenterEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
