/*
 * Base class for model classes that turns ServiceResult responses into callbacks or Rx streams.
 * execute subscribes to a request and sends success data to ResultCallback.onSuccess and every
 * failure to onFail with code -1. The Single overload of execute converts its input and delegates.
 * The get*Function helpers unwrap a ServiceResult into its data or an error for flatMap, and the
 * exception helpers replace a thrown error with a coded one. Transformer runs the work on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.dratavan.xchat_android_core.base;

import android.content.Context;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * <p> 有关model层的 错误统一处理也在此类  </p>
 */
public abstract class BaseModel implements IModel {

    /**
     * Returns the application context held by BasicConfig.INSTANCE, so subclasses need none passed
     * in.
     */
    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    /**
     * Subscribes at once and sets no scheduler, so threading comes from the observable passed in;
     * a null callBack means results are silently dropped.
     */
    public <T> void execute(Observable<? extends ServiceResult<T>> observable, ResultCallback<T> callBack) {
        observable.subscribe(new io.reactivex.observers.DefaultObserver<ServiceResult<T>>() {
            @Override
            public void onNext(ServiceResult<T> result) {
                // A null result and a non-success result both reach onFail with code -1; only the
                // message differs.
                if (result != null) {
                    if (result.isSuccess()) {
                        if (callBack != null) {
                            callBack.onSuccess(result.getData());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail(-1, result.getError());
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(-1, "未知错误!");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Host lookup failures and timeouts get fixed text; any other error passes its own
                // message, which may be null.
                e.printStackTrace();
                if (callBack != null) {
                    String msg = e.getMessage();
                    if (e instanceof UnknownHostException) {
                        msg = "网络错误";
                    } else if (e instanceof TimeoutException) {
                        msg = "请求超时";
                    }
                    callBack.onFail(-1, msg);
                }
            }

            // Nothing to do here, because results are delivered only through onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    public <T> void execute(Single<? extends ServiceResult<T>> single, ResultCallback<T> callBack) {
        // Converts the Single so both overloads share one subscriber and one error mapping.
        execute(single.toObservable(), callBack);
    }

    /**
     * For flatMap: success emits getData(), and failure becomes an error whose message is the
     * code, a dash, then getErrorMessage().
     */
    protected <T> Function<ServiceResult<T>, ObservableSource<T>> getFunction() {
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null) {
                return Observable.error(new Throwable("roomInfoServiceResult == null"));
            } else if (roomInfoServiceResult.isSuccess()) {
                return Observable.just(roomInfoServiceResult.getData());
            }
            return Observable.error(new Throwable(roomInfoServiceResult.getCode() + "-" + roomInfoServiceResult.getErrorMessage()));
        };
    }

    /**
     * For onErrorResumeNext: UnknownHostException picks code 50010 and anything else 50011, then
     * the stream fails with getErrorMessage() for that code and the original exception is dropped.
     */
    protected <T> Function<Throwable, ObservableSource<? extends ServiceResult<T>>> getCommonExceptionFunction() {
        return throwable -> {
            ServiceResult<T> result = new ServiceResult<>();
            if (throwable instanceof UnknownHostException) {
                result.setCode(50010);
            } else {
                result.setCode(50011);
            }
            return Observable.error(new Throwable(result.getErrorMessage()));
        };
    }

    /**
     * Same unwrapping as getFunction but for Single chains, and the error message has no code
     * prefix.
     */
    protected <T> Function<ServiceResult<T>, SingleSource<T>> getSingleFunction() {
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null) {
                return Single.error(new Throwable("roomInfoServiceResult == null"));
            } else if (roomInfoServiceResult.isSuccess()) {
                return Single.just(roomInfoServiceResult.getData());
            }
            return Single.error(new Throwable(roomInfoServiceResult.getErrorMessage()));
        };
    }

    /**
     * Single version of getCommonExceptionFunction, with the same 50010/50011 choice.
     */
    protected <T> Function<Throwable, SingleSource<? extends ServiceResult<T>>> getSingleCommonExceptionFunction() {
        return throwable -> {
            ServiceResult<T> result = new ServiceResult<>();
            if (throwable instanceof UnknownHostException) {
                result.setCode(50010);
            } else {
                result.setCode(50011);
            }
            return Single.error(new Throwable(result.getErrorMessage()));
        };
    }

    /**
     * Use with compose. It is an inner class, so creating one needs a BaseModel instance.
     */
    public class Transformer<T> implements SingleTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
