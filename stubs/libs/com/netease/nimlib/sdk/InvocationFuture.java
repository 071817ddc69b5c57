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
        ImServer.onMain(() -> answerNow(callback));
    }

    /** Answers at once, on the calling thread: for the app's server stand-in, which reads the IM server on its own threads. */
    public void answerNow(RequestCallback<T> callback) {
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
