package com.dratavan.xchat_android_core.interceptor;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.v;

/**
 * 不添加参数
 */
public final class NoParamsInterceptor implements v {

    /**
     * Only the presence of this key is checked. Its value is never read.
     */
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    /**
     * The whole "key:1" line that callers attach to opt out of the common parameters.
     */
    public static final String NO_PARAMS_HEADER = NO_PARAMS_HEADER_KEY + ":1";

    @Override
    public ac intercept(a chain) throws IOException {
        aa original = chain
                .a();
        //检测是否为不加公共参数的请求，否则返回原来的
        if (original.c().a(NO_PARAMS_HEADER_KEY) != null) {
            // Rebuild the request from the URL only, dropping headers and body
            u.a urlBuilder = new u.a()
                    .a(original.a().b())
                    .d(original.a().f())
                    .e(original.a().h());

            aa.a requestBuilder = new aa.a();

            aa request = requestBuilder
                    .a(urlBuilder.c())
                    .d();
            return chain.a(request);
        } else {
            // Requests without the marker go on exactly as they came in.
            return chain.a(original);
        }
    }
}
