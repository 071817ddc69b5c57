/*
 * Builds RxJava Single transformers that unwrap a ServiceResult into its payload or an error. Most
 * of them first apply handleSchedulers, so the unwrapping, the RxBus "show"/"hide" posts and the
 * ErrorConsumer toasts run on the Android main thread. singleResult does the unwrapping for the
 * singleMainResult family and fails with a ServerException. handleStringData and handleIgnoreData
 * fail with plain Throwables instead.
 */
package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.bus.RxBus;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class RxHelper {

    public static final String DEFAULT_MSG = "网络错误";

    /**
     * Same as singleMainResult(): no loading signal and no toast on failure.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return singleMainResult();
    }

    /**
     * Unwraps a string result without switching threads. A success with null data emits a fixed
     * success string, and a failure emits a Throwable carrying the server message or a fixed
     * unknown-error text.
     */
    public static SingleTransformer<ServiceResult<String>, String> handleStringData() {
        return new SingleTransformer<ServiceResult<String>, String>() {

            @Override
            public SingleSource<String> apply(Single<ServiceResult<String>> upstream) {
                return upstream.flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(result.getData() == null ? "成功" : result.getData());
                        }
                        return Single.error(new Throwable(TextUtils.isEmpty(result.getMessage()) ? "未知错误" : result.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Upstream work runs on the io scheduler and downstream callbacks run on the Android main
     * thread.
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A null result or an empty message yields DEFAULT_MSG, so callers always get non-empty text.
     */
    public static String getValidMessage(ServiceResult res) {
        if (res == null || TextUtils.isEmpty(res.getMessage())) {
            return DEFAULT_MSG;
        }
        return res.getMessage();
    }

    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    /**
     * Discards the payload: success emits emptyData, or an empty string when emptyData is null,
     * and failure emits the Throwable from createThrowable. No ErrorConsumer is attached, so
     * nothing is toasted.
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(final String emptyData) {
        return new SingleTransformer<ServiceResult<JsonElement>, String>() {

            @Override
            public SingleSource<String> apply(Single<ServiceResult<JsonElement>> upstream) {
                return upstream
                        .compose(handleSchedulers())
                        .flatMap(new Function<ServiceResult<JsonElement>, SingleSource<String>>() {
                            @Override
                            public SingleSource<String> apply(ServiceResult<JsonElement> result) throws Exception {
                                if (result.isSuccess()) {
                                    return Single.just(emptyData == null ? "" : emptyData);
                                }
                                return Single.error(createThrowable(result));
                            }
                        });
            }
        };
    }

    public static Throwable createThrowable(ServiceResult result) {
        return new Throwable(getValidMessage(result));
    }

    /**
     * Unwraps with showLoading false, so there are no RxBus posts and no toast.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
        return new SingleTransformer<ServiceResult<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream
                        .compose(handleSchedulers())
                        .compose(singleResult(false));
            }
        };
    }

    /**
     * The "show" post happens when this method is called, before any subscription. The matching
     * "hide" comes from singleResult on a server response, or from ErrorConsumer on errors.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        if (showLoading) {
            RxBus.getInstance().post("show");
        }
        return new SingleTransformer<ServiceResult<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream
                        .compose(handleSchedulers())
                        .compose(singleResult(showLoading));
            }
        };
    }

    /**
     * Posts "show" at once and unwraps with showLoading false, so no toast appears. doFinally
     * posts "hide" on success, error or dispose, and doOnError also posts "hide" when the chain
     * fails.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResultNoToast() {
        RxBus.getInstance().post("show");
        return new SingleTransformer<ServiceResult<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream
                        .compose(handleSchedulers())
                        .compose(singleResult(false))
                        .doFinally(() -> RxBus.getInstance().post("hide"))
                        .doOnError(new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) throws Exception {
                                RxBus.getInstance().post("hide");
                            }
                        });
            }
        };
    }

    /**
     * Each ServiceResult becomes its data or a ServerException with the server message and code.
     * doOnError then feeds every error, including upstream network or HTTP failures, to an
     * ErrorConsumer with the same showLoading flag.
     */
    private static <T> SingleTransformer<ServiceResult<T>, T> singleResult(final boolean showLoading) {
        return new SingleTransformer<ServiceResult<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream
                        .flatMap(new Function<ServiceResult<T>, SingleSource<T>>() {
                            @Override
                            public SingleSource<T> apply(ServiceResult<T> result) {
                                return Single.create((SingleOnSubscribe<T>) emitter -> {
                                    // Runs before the result is inspected, so the loading signal
                                    // closes for both server success and failure. Upstream errors
                                    // never reach this block and rely on ErrorConsumer's "hide".
                                    if (showLoading) {
                                        RxBus.getInstance().post("hide");
                                    }
                                    if (result.isSuccess()) {
                                        if (null == result.getData()) {
                                            // Null data on success is emitted as an empty string
                                            // cast to T, so a call with no payload still completes
                                            // through onSuccess.
                                            emitter.onSuccess((T) "");
                                        } else {
                                            emitter.onSuccess(result.getData());
                                        }
                                    } else {
                                        // ErrorConsumer shows this message unchanged, whereas HTTP
                                        // and other failures get fixed texts.
                                        emitter.onError(new ServerException(result.getMessage(), result.getCode()));
                                    }

                                });
                            }
                        })
                        .doOnError(new ErrorConsumer(showLoading));
            }
        };

    }





}
