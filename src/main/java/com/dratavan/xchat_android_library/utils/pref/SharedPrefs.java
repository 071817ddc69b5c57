package com.dratavan.xchat_android_library.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (one SharedPreferences file, shared with PrefsCache and
 * PreferencesUtils).
 */
public class SharedPrefs {
    protected final SharedPreferences prefs;

    protected SharedPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    /**
     * -1 when the key was never written.
     */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
