/*
 * Log record builder whose append returns the same instance, allowing chained calls.
 */
package com.dratavan.xchat_android_core.statistic;

public class LogWrapper {

    LogWrapper() {

    }

    public LogWrapper append(String key, String val) {
        return this;
    }

    public String GetContent() {
        return "aa";
    }


}
