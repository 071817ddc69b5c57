/*
 * Package-private adapter from StatisticManager to StatService, with one method per call type.
 * Arguments pass through unchanged except in onEvent.
 */
package com.dratavan.xchat_android_core.statistic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.baidu.mobstat.StatService;

import java.util.Map;

@Keep
public class StatisticModel {

    void onEventEnd(Context context, String id, String type, Map<String, String> params) {
        StatService.onEventEnd(context, id, type, params);
    }

    void onEventStart(Context context, String id, String type) {
        StatService.onEventStart(context, id, type);
    }

    void onEvent(Context context, String id, String type, Map<String, String> params) {
        // A non-null map, even an empty one, selects the overload that also takes the fixed value
        // 1 and the params. A null map uses the plain id and type overload.
        if (params != null) {
            StatService.onEvent(context, id, type, 1, params);
        } else {
            StatService.onEvent(context, id, type);
        }
    }

    void onResume(Activity activity) {
        StatService.onResume(activity);
    }

    void onPause(Activity activity) {
        StatService.onPause(activity);
    }

    void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

}
