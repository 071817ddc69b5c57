/*
 * Both methods return the app's version name from its package info, or "" when the package lookup
 * fails.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class AppUtils {

    public static String getVersionName(Context context) {
        return BasicConfig.getLocalVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
