package com.tencent.bugly;

import android.content.Context;

/**
 * Plain stand-in for the Bugly crash-report service (the served jar's old bytecode fails
 * verification under Robolectric): keeps what the app hands it and reports nothing.
 */
public class Bugly {
    static String appChannel;
    static String userId;

    public static void init(Context context, String appId, boolean debug) {
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
