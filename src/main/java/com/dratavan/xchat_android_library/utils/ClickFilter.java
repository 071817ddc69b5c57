package com.dratavan.xchat_android_library.utils;

import android.os.SystemClock;

/**
 * Drops repeated clicks: true when the previous accepted click was less than the interval ago.
 */
public class ClickFilter {
    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(long intervalMillis) {
        return isFastClick(intervalMillis);
    }
}
