/*
 * Answers two questions about activities. One is whether an activity class is the top of the app's
 * task, read from the first running task the ActivityManager reports. The other is whether an
 * activity can still host UI: it must be non-null and neither finishing nor destroyed.
 */
package com.dratavan.xchat_android_library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtil {

    /**
     * Whether the activity of that class name is on top of the app's task.
     */
    public static boolean isActivityTop(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or an empty task list counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    public static boolean isTopActivity(Activity activity) {
        return isActivityTop(activity, activity.getClass().getName());
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
