/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, then uses it to test
 * whether the screen is still alive or to set its window alpha; removeAlpha restores full opacity.
 */
package com.dratavan.xchat_android_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * False when the context's activity is finishing or destroyed.
     */
    public static boolean isValidContext(Context context) {
        Activity activity = toActivity(context);
        if (activity == null) {
            // A context with no activity behind it, such as the application context, counts as
            // valid unless it is null.
            return context != null;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Dims the activity's window (behind a popup) to the given alpha.
     */
    public static void addAlpha(Context context, float alpha) {
        Activity activity = toActivity(context);
        if (activity == null) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void removeAlpha(Context context) {
        addAlpha(context, 1f);
    }

    private static Activity toActivity(Context context) {
        // Follows each wrapper's base context until an Activity appears; a context that is not a
        // wrapper, or null, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
