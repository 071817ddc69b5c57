/*
 * Builds a Single transformer that subscribes the upstream on the io scheduler and observes it on
 * the Android main thread, then passes each emitted value through the flatMap function defined
 * inline below.
 */
package com.dratavan.xchat_android_core.utils;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class Transformer<T> implements SingleTransformer<T, T> {
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<T, SingleSource<? extends T>>() {
            @Override
            public SingleSource<? extends T> apply(T t) throws Exception {
                return null;
            }
        });
    }
}
