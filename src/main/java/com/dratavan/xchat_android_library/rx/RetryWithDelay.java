/*
 * Retry handler shaped for retryWhen: each upstream error becomes either a timer that resubscribes
 * after retryDelayMillis or, once the counter reaches maxRetries, that same error, which ends the
 * stream. retryCount lives on the instance, so every stream using the same object shares it and it
 * never resets.
 */
package com.dratavan.xchat_android_library.rx;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public Publisher<?> createRetryFlow(Flowable<Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Throwable throwable) throws Exception {
                        Log.e("RxRetryWithDelay", String.format(Locale.getDefault(), "maxRetries: %s, retryCount: %s", RetryWithDelay.this.maxRetries, RetryWithDelay.this.retryCount));
                        // The pre-increment means maxRetries 3 allows two retries: counts 1 and 2
                        // wait, and the third error, at count 3, is re-emitted; with maxRetries of
                        // 1 or less there is never a retry.
                        if (++RetryWithDelay.this.retryCount < RetryWithDelay.this.maxRetries) {
                            // wait for the delay before the next attempt
                            return Flowable.timer(RetryWithDelay.this.retryDelayMillis, TimeUnit.MILLISECONDS);
                        }
                        return Flowable.error(throwable);
                    }
                });
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwableObservable) throws Exception {
        return createRetryFlow(throwableObservable);
    }
}
