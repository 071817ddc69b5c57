package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.google.gson.j;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.bus.RxBus;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.ad;
import io.reactivex.android.b.a;
import io.reactivex.b.g;
import io.reactivex.b.h;
import io.reactivex.y;

public class RxHelper {

    public static final String DEFAULT_MSG = "网络错误";

    /**
     * Same as singleMainResult() with no loading indicator.
     */
    public static <T> ad<ServiceResult<T>, T> handleBeanData() {
        return singleMainResult();
    }

    public static ad<ServiceResult<String>, String> handleStringData() {
        return new ad<ServiceResult<String>, String>() {

            @Override
            public ac<String> apply(y<ServiceResult<String>> upstream) {
                return upstream.a(new h<ServiceResult<String>, ac<String>>() {
                    @Override
                    public ac<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            // A successful result without data still emits the fixed placeholder
                            // text rather than failing.
                            return y.a(result.getData() == null ? "成功" : result.getData());
                        }
                        // Failures carry the server message, or a fixed fallback when it is empty.
                        return y.a(new Throwable(TextUtils.isEmpty(result.getMessage()) ? "未知错误" : result.getMessage()));
                    }
                });
            }
        };
    }

    public static <T> ad<T, T> handleSchedulers() {
        return new ad<T, T>() {
            @Override
            public ac<T> apply(y<T> upstream) {
                return upstream.b(io.reactivex.e.a.b()).a(a.a());
            }
        };
    }

    /**
     * Never returns empty: a null result or an empty message falls back to DEFAULT_MSG.
     */
    public static String getValidMessage(ServiceResult res) {
        if (res == null || TextUtils.isEmpty(res.getMessage())) {
            return DEFAULT_MSG;
        }
        return res.getMessage();
    }

    public static ad<ServiceResult<j>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    /**
     * Emits emptyData on success whatever the payload; a null emptyData becomes an empty string.
     */
    public static ad<ServiceResult<j>, String> handleIgnoreData(final String emptyData) {
        return new ad<ServiceResult<j>, String>() {

            @Override
            public ac<String> apply(y<ServiceResult<j>> upstream) {
                return upstream
                        .a(handleSchedulers())
                        .a(new h<ServiceResult<j>, ac<String>>() {
                            @Override
                            public ac<String> apply(ServiceResult<j> result) throws Exception {
                                if (result.isSuccess()) {
                                    return y.a(emptyData == null ? "" : emptyData);
                                }
                                return y.a(createThrowable(result));
                            }
                        });
            }
        };
    }

    public static Throwable createThrowable(ServiceResult result) {
        return new Throwable(getValidMessage(result));
    }

    public static <T> ad<ServiceResult<T>, T> singleMainResult() {
        return new ad<ServiceResult<T>, T>() {
            @Override
            public ac<T> apply(y<ServiceResult<T>> upstream) {
                return upstream
                        .a(handleSchedulers())
                        .a(singleResult(false));
            }
        };
    }

    /**
     * "show" is posted when this method is called, not when the stream is subscribed; singleResult
     * posts "hide" once a result arrives.
     */
    public static <T> ad<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        if (showLoading) {
            RxBus.getInstance().post("show");
        }
        return new ad<ServiceResult<T>, T>() {
            @Override
            public ac<T> apply(y<ServiceResult<T>> upstream) {
                return upstream
                        .a(handleSchedulers())
                        .a(singleResult(showLoading));
            }
        };
    }

    public static <T> ad<ServiceResult<T>, T> singleMainResultNoToast() {
        // Always posts "show" at call time. Both callbacks below post "hide", and the second one
        // receives the Throwable, so the indicator closes on either outcome.
        RxBus.getInstance().post("show");
        return new ad<ServiceResult<T>, T>() {
            @Override
            public ac<T> apply(y<ServiceResult<T>> upstream) {
                return upstream
                        .a(handleSchedulers())
                        .a(singleResult(false))
                        .b(() -> RxBus.getInstance().post("hide"))
                        .d(new g<Throwable>() {

                            @Override
                            public void accept(Throwable e) throws Exception {
                                RxBus.getInstance().post("hide");
                            }
                        });
            }
        };
    }

    /**
     * Maps each ServiceResult to its data; a non-success result becomes a ServerException carrying
     * the server's message and code.
     */
    private static <T> ad<ServiceResult<T>, T> singleResult(final boolean showLoading) {
        return new ad<ServiceResult<T>, T>() {
            @Override
            public ac<T> apply(y<ServiceResult<T>> upstream) {
                return upstream
                        .a(new h<ServiceResult<T>, ac<T>>() {
                            @Override
                            public ac<T> apply(ServiceResult<T> result) {
                                return y.a((ab<T>) emitter -> {
                                    // "hide" is posted before emitting, so the indicator closes on
                                    // success and failure alike.
                                    if (showLoading) {
                                        RxBus.getInstance().post("hide");
                                    }
                                    if (result.isSuccess()) {
                                        if (null == result.getData()) {
                                            emitter.onSuccess((T) "");
                                        } else {
                                            emitter.onSuccess(result.getData());
                                        }
                                    } else {
                                        emitter.onError(new ServerException(result.getMessage(), result.getCode()));
                                    }

                                });
                            }
                        })
                        .d(new ErrorConsumer(showLoading));
            }
        };

    }





}
