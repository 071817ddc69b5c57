/*
 * start wires the core as app startup does. It puts the context into BasicConfig, sets the release
 * environment and preferences, routes the server's base URL through the preferences and builds the
 * HTTP service with the interceptors. It then logs IM out and moves RxJava onto the calling
 * thread. stop logs out and undoes the Rx hooks. signUpAndLogin reads the static server field, so
 * start must run first.
 */
package com.dratavan.xchat_android_core;

import android.content.Context;
import android.util.ArrayMap;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.TestApp;
import com.dratavan.server.AppServer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.interceptor.NoParamsInterceptor;
import com.dratavan.xchat_android_core.interceptor.ParamsInterceptor;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.net.HttpOptions;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.Map;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The part of XChatApplication's start the core needs, pointed at one server stand-in for the whole
 * run (the core's singletons keep the HTTP service they were built with), with no IM account
 * online yet; RxJava runs on the calling thread.
 */
final class CoreTestApp {
    static AppServer server;

    static AppServer start() {
        Context context = ApplicationProvider.getApplicationContext();
        BasicConfig.INSTANCE.setAppContext(context);
        Env.initEnv("release", false);
        SharedPreferenceUtils.init(context);
        server = TestApp.server();
        SharedPreferenceUtils.put("baseUrl", server.baseUrl());
        String baseUrl = "https://www.app.example/";
        String savedUrl = (String) SharedPreferenceUtils.get("baseUrl", "https://www.app.example/");
        if (savedUrl.contains("www")) {
            baseUrl = savedUrl;
        }
        // With the release environment from initEnv, the second argument is chosen, so
        // JAVA_WEB_URL becomes baseUrl.
        UriProvider.initUri("https://www.app.example/", baseUrl);
        Map<String, String> map = new ArrayMap<>();
        map.put("os", "android");
        // The factory is given JAVA_WEB_URL only after initUri has set it.
        HttpServiceFactory.with(context)
                .baseUrl(UriProvider.JAVA_WEB_URL)
                .addInterceptor(new ParamsInterceptor(map))
                .addInterceptor(new NoParamsInterceptor())
                .options(new HttpOptions())
                .build();
        // Logout repeats until no account is reported, so each test starts with no IM session.
        while (ImServer.account() != null) {
            NIMClient.getService(AuthService.class).logout();
        }
        // Trampoline runs scheduled work on the caller's thread, so blockingGet and test() finish
        // synchronously. Unlike Wallets.login, the main-thread handler stays on trampoline until
        // stop.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    static void stop() {
        // Logs out before the hooks are reset, while Rx still runs synchronously.
        TestApp.logOut();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Signs up with the SMS code the server issued, then logs in (HTTP and IM); returns the uid. */
    static long signUpAndLogin(String phone, String password) {
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        // Reads the code the server recorded for this phone; without the preceding request,
        // sms.get(phone) is null and this throws.
        auth.register(phone, server.state.sms.get(phone).code, password).blockingGet();
        auth.login(phone, password).blockingGet();
        return auth.getCurrentUid();
    }
}
