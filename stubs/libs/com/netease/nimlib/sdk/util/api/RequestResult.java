// Stand-in for the IM SDK: the answer of a service call made synchronously.
package com.netease.nimlib.sdk.util.api;

public class RequestResult<T> {
    public final int code;
    public final T data;
    public final Throwable exception = null;

    public RequestResult(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
