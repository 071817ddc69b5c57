/*
 * A SharedPrefs wrapper that can delete a key; apply writes the change to disk in the background.
 */
package com.dratavan.xchat_android_library.utils.pref;

import android.content.Context;

public class PrefsCache extends SharedPrefs {

    protected PrefsCache(Context context) {
        super(context);
    }

    public static PrefsCache getInstance(Context context) {
        return new PrefsCache(context);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
