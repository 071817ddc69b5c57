package com.dratavan.xchat_android_core.utils;

import io.reactivex.ac;
import io.reactivex.ad;
import io.reactivex.android.b.a;
import io.reactivex.b.h;
import io.reactivex.y;

/**
 * Input and output element types are both T, so this can be chained without changing the stream's
 * type.
 */
public class Transformer<T> implements ad<T, T> {
    @Override
    public ac<T> apply(y<T> upstream) {
        return upstream.b(io.reactivex.e.a.b()).a(a.a()).a(new h<T, ac<? extends T>>() {
            @Override
            public ac<? extends T> apply(T t) throws Exception {
                return null;
            }
        });
    }
}
