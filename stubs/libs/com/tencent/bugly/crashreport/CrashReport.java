package com.tencent.bugly.crashreport;

/**
 * Plain stand-in for Bugly's crash report (a service that can't be had here): a caught exception
 * is only printed.
 */
public class CrashReport {
    public static void postCatchedException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
