/*
 * Writes an error-level line to Android's log under the given tag.
 */
package com.dratavan.xchat_android_core.utils;

import android.util.Log;

public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
