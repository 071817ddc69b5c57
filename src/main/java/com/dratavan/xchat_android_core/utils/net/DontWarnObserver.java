/*
 * Base Single observer that sends both outcomes to two optional no-op hooks. accept gets the value
 * or a readable error text, and acceptThrowable gets the value or the raw throwable.
 */
package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public abstract class DontWarnObserver<T> implements SingleObserver<T> {

    @Override
    public void onSuccess(T t) {
        accept(t, null);
        acceptThrowable(t, null);
    }

    @Override
    public void onError(Throwable e) {
        // e may be null
        String msg = e != null ? e.getMessage() : null;
        if (e instanceof UnknownHostException) {
            msg = "网络错误";
        }
        // A null or empty message falls back to the fixed network text, so on error accept never
        // gets empty text.
        accept(null, TextUtils.isEmpty(msg) ? "网络错误" : msg);
        acceptThrowable(null, e);
    }

    @Override public void onSubscribe(Disposable d) {}

    public void accept(T t, String desaster) {}
    public void acceptThrowable(T t, Throwable e) {}
}
