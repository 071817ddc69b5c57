/*
 * Routes calls to Logcat at info, debug or error level, and every level derives its tag the same
 * way.
 */
package com.dratavan.xchat_android_library.utils.log;

import android.util.Log;

/**
 * Logcat with a tag taken from a string or from the caller object's class.
 */
public class XLogUtil {

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void info(Object tag, String msg) {
        i(tag, msg);
    }

    public static void log(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void e(Object tag, Object msg) {
        // A Throwable is logged with its stack trace and an empty message; anything else is logged
        // as its String.valueOf text.
        if (msg instanceof Throwable) {
            Log.e(tag(tag), "", (Throwable) msg);
        } else {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), String.format(format, args));
    }

    private static String tag(Object tag) {
        // A non-String tag is named by its class's simple name, so passing this tags by the
        // caller's class.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }
}
