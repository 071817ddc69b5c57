/*
 * Static shortcuts to Baidu's StatService that supply the application context from BasicConfig, so
 * callers need no Context of their own.
 */
package com.dratavan.xchat_android_core.statistic;

import com.baidu.mobstat.StatService;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class StatUtil {

    public static void onEvent(String id, String type) {
        StatService.onEvent(BasicConfig.INSTANCE.getAppContext(), id, type);
    }

    public static void onEventStart(String id, String type) {
        StatService.onEventStart(BasicConfig.INSTANCE.getAppContext(), id, type);
    }

    public static void onEventEnd(String id, String type) {
        StatService.onEventEnd(BasicConfig.INSTANCE.getAppContext(), id, type);
    }
}
