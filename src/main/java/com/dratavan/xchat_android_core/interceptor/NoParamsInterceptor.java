/*
 * Rebuilds a request from the call's own URL, method and body when the request reaching this
 * interceptor carries the marker header. Query parameters, headers and body changes made earlier
 * in the chain are therefore dropped, and any other request passes through unchanged.
 */
package com.dratavan.xchat_android_core.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 不添加参数
 */
public final class NoParamsInterceptor implements Interceptor {

    /**
     * Only the header's presence is tested; its value is ignored.
     */
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    public static final String NO_PARAMS_HEADER = NO_PARAMS_HEADER_KEY + ":1";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain
                .request();
        //检测是否为不加公共参数的请求，否则返回原来的
        if (original.headers().get(NO_PARAMS_HEADER_KEY) != null) {
            // Rebuild the request from the call's own URL, method and body, as the caller made
            // them before ParamsInterceptor added the common parameters, dropping headers
            Request called = chain.call().request();
            // Copies the scheme, host, port, encoded path and encoded query, but leaves out
            // username, password and fragment.
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                    .scheme(called.url().scheme())
                    .host(called.url().host())
                    .port(called.url().port())
                    .encodedPath(called.url().encodedPath())
                    .encodedQuery(called.url().encodedQuery());

            // A new builder has no headers, so the marker itself is not sent on.
            Request.Builder requestBuilder = new Request.Builder();

            Request request = requestBuilder
                    .url(urlBuilder.build())
                    .method(called.method(), called.body())
                    .build();
            return chain.proceed(request);
        } else {
            return chain.proceed(original);
        }
    }
}
