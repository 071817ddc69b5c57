/*
 * Static shortcuts over the RxBus singleton: post forwards events, and subscribe attaches a typed
 * listener on the Android main thread, adding its Disposable to the caller's CompositeDisposable
 * so that clearing that container ends the subscription.
 */
package com.dratavan.xchat_android_library.bus;

import io.reactivex.functions.Consumer;

public class RxBusHelper {

    public static void post(Object object) {
        RxBus.getInstance().post(object);
    }

    /**
     * When compositeDisposable is null nothing is subscribed and events are missed without any
     * error; isMain picks the main thread for subscribing, unsubscribing and delivery, otherwise
     * trampoline keeps all three on the calling thread.
     */
    private static <T> void subscribeInternal(Class<T> type, io.reactivex.disposables.CompositeDisposable compositeDisposable, Consumer<T> next, Consumer<Throwable> error, boolean isMain) {
        if (compositeDisposable != null && error != null) {
            compositeDisposable.add(RxBus.getInstance().toObservable(type)
                    .subscribeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline())
                    .unsubscribeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline())
                    .observeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline()).subscribe(next, error));
        } else if (compositeDisposable != null) {
            // With no error consumer, an upstream error goes to RxJava's global error handler and
            // ends this subscription.
            compositeDisposable.add(RxBus.getInstance().toObservable(type)
                    .subscribeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline())
                    .unsubscribeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline())
                    .observeOn(isMain ? io.reactivex.android.schedulers.AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.trampoline())
                    .subscribe(next));
        }
    }

    public static <T> void subscribe(Class<T> type, io.reactivex.disposables.CompositeDisposable compositeDisposable, Consumer<T> next, Consumer<Throwable> error) {
        subscribeInternal(type, compositeDisposable, next, error, true);
    }

    /**
     * Passes a null error consumer, which selects the branch without error handling.
     */
    public static <T> void subscribe(Class<T> type, io.reactivex.disposables.CompositeDisposable compositeDisposable, Consumer<T> next) {
        subscribe(type, compositeDisposable, next, null);
    }
}
