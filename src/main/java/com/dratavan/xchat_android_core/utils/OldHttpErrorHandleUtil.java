/*
 * Maps a request failure to a short Chinese message by exception type, checked in order: no host
 * or connection, then timeout, then HTTP status code.
 */
package com.dratavan.xchat_android_core.utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into the text shown to the user.
 */
public class OldHttpErrorHandleUtil {

    public static String handle(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络异常，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "请求超时，请稍后重试";
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        // Any other throwable shows its own message, or a fixed unknown-error text when that
        // message is null.
        return e.getMessage() == null ? "未知错误" : e.getMessage();
    }
}
