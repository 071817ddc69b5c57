/*
 * Base Single observer that turns any error into its message text for the abstract onErrorMsg hook
 * and leaves onSuccess to subclasses.
 */
package com.dratavan.xchat_android_core.utils.net;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class BeanObserver<T extends Object> implements SingleObserver<T> {


    @Override
    public void onError(Throwable e) {
        // A null message becomes an empty string, so onErrorMsg never receives null.
        if (e.getMessage() == null) {
            onErrorMsg("");
        } else {
            onErrorMsg(e.getMessage());
        }
    }

    public abstract void onErrorMsg(String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {

    }
}
