/*
 * Estimates server time from the local clock using a stored offset: local 1000 and server 900 give
 * offset 100, so local 1500 reads as 1400.
 */
package com.dratavan.xchat_android_core.utils;

/**
 *
 * 时间工具类，获取返回时间和服务器时间的时间差
 *
 */

public class CurrentTimeUtils {
    private static long offsetTime;

    public static void initTime(long serverTime) {
        if (serverTime == 0) {
            return;
        }
        offsetTime = System.currentTimeMillis()- serverTime;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() -offsetTime;
    }
}
