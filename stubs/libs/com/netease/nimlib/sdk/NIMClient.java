// Stand-in for the IM SDK's entry point: hands out one instance of each service of this process.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Nothing to start: the IM server is in memory. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            services.put(type, service);
        }
        return type.cast(service);
    }

    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        return new RequestResult<>(future.code, future.result);
    }

    /** No status bar notifications are raised here. */
    public static void toggleNotification(boolean on) {
    }
}
