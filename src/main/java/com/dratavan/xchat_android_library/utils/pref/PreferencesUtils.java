/*
 * A SharedPrefs wrapper that adds a boolean write; getInstance makes a new wrapper on each call
 * over the same prefs file.
 */
package com.dratavan.xchat_android_library.utils.pref;

import android.content.Context;

public class PreferencesUtils extends SharedPrefs {

    protected PreferencesUtils(Context context) {
        super(context);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
