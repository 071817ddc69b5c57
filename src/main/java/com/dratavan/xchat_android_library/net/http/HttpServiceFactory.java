/*
 * Configures one OkHttp client and Retrofit through a fluent Builder and keeps the Retrofit in a
 * static field. create then builds API interfaces from it, so build must run first, or create
 * throws IllegalStateException. Each build replaces the stored instance for later create calls.
 */
package com.dratavan.xchat_android_library.net.http;

import android.content.Context;

import com.dratavan.xchat_android_library.net.HttpOptions;
import com.dratavan.xchat_android_library.net.util.CacheDirUtils;
import com.dratavan.xchat_android_library.net.util.RxNetLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit once (with(context)...build()), then creates API services from it.
 */
public class HttpServiceFactory {
    /**
     * volatile, so a Retrofit built on one thread is visible to create on others.
     */
    private static volatile Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        if (retrofit == null) {
            throw new IllegalStateException("HttpServiceFactory.with(context)...build() was not called");
        }
        return retrofit.create(service);
    }

    public static Builder with(Context context) {
        // Keeps only the application context, so the builder holds no activity.
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context context;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean debug;
        private String baseUrl;
        private InputStream[] certificates = new InputStream[0];
        /**
         * Defaults are a 15 s connect timeout, 30 s read and write timeouts and a 10 MB cache,
         * unless options replaces them.
         */
        private HttpOptions options = new HttpOptions();

        Builder(Context context) {
            this.context = context;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Trusted server certificates; the app passes none, so the system's trust store is used.
         */
        public Builder certificates(InputStream... certificates) {
            this.certificates = certificates;
            return this;
        }

        public Builder options(HttpOptions options) {
            this.options = options;
            return this;
        }

        public Retrofit build() {
            RxNetLog.DEBUG = debug;
            // Responses are cached on disk in an "http" folder of the cache directory, up to
            // options.cacheSize bytes.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(options.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(options.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(options.writeTimeout, TimeUnit.SECONDS)
                    .cache(new Cache(new File(CacheDirUtils.getDiskCachePath(context), "http"), options.cacheSize));
            // Added interceptors run in the order they were added, ahead of the logging
            // interceptor appended after them.
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            // Logs each request's method and URL, then passes the request on unchanged.
            client.addInterceptor(chain -> {
                RxNetLog.logDebug("%s %s", chain.request().method(), chain.request().url());
                return chain.proceed(chain.request());
            });
            // Gson converts bodies and the RxJava2 adapter lets service methods return Rx types.
            // baseUrl must be set before build, since Retrofit refuses a null one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit;
        }
    }
}
