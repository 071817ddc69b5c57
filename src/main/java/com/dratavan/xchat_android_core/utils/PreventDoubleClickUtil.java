package com.dratavan.xchat_android_core.utils;

/**
 * Guards requests against a second tap.
 */
public class PreventDoubleClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the previous call was less than a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
