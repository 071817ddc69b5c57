// Stand-in for the IM SDK: the answer of a service call, which the stand-in has already done.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    final int code;
    final T result;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    /** Answers on the main thread, as the SDK does (at once when called there). */
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImServer.onMain(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
