package com.dratavan.xchat_android_library.net.http.callback;

/**
 * Result of an asynchronous call: onSuccess with the value, or onFail with a code and a message.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String error);
}
