/*
 * Hands out log records through one static method that returns a fresh LogWrapper on each call.
 */
package com.dratavan.xchat_android_core.statistic;

import com.dratavan.xchat_android_core.statistic.protocol.LogProtocol;

public class LogFactory {

    public static LogWrapper create(LogProtocol.LogLevel level, LogProtocol.Topic topic, LogProtocol.Event event) {
        return new LogWrapper();
    }
}
