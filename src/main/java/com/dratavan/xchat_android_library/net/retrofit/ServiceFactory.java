package com.dratavan.xchat_android_library.net.retrofit;

import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

/**
 * API services from the app's Retrofit (see HttpServiceFactory).
 */
public class ServiceFactory {
    public static <T> T create(Class<T> service) {
        return HttpServiceFactory.create(service);
    }
}
