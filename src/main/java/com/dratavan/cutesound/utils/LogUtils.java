/*
 * Writes debug and error lines to Logcat under one tag. String.valueOf turns a null message into
 * "null".
 */
package com.dratavan.cutesound.utils;

import android.util.Log;

/**
 * 应用日志
 */
public class LogUtils {

    private static final String TAG = "cutesound";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
