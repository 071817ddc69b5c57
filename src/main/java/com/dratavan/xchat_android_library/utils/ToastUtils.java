/*
 * Every overload ends in show(context, text, duration), which drops empty text and posts the toast
 * to the main looper. The text-only forms take the application context stored in BasicConfig, so
 * that must be set first.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * Toasts from any thread (posted to the main thread). Empty texts are not shown.
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so callers on background threads can post to
     * it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        show(BasicConfig.INSTANCE.getAppContext(), text);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is kept instead of the caller's, so the posted toast holds no
        // activity.
        Context appContext = context.getApplicationContext();
        MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
