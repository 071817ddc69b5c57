package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/** Stands in for Baidu Mobile Statistics' StatService. A plain stand-in: nothing is recorded or sent. */
public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void autoTrace(Context context) {
    }

    public static void onEvent(Context context, String id, String label) {
    }

    public static void onEvent(Context context, String id, String label, int count, Map<String, String> attributes) {
    }

    public static void onEventStart(Context context, String id, String label) {
    }

    public static void onEventEnd(Context context, String id, String label) {
    }

    public static void onEventEnd(Context context, String id, String label, Map<String, String> attributes) {
    }

    /**
     * This stub times no page session. Baidu's SDK pairs onResume with onPause to record each page
     * visit.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
