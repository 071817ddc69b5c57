package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

/**
 * First-run flags.
 */
public class PreferencesUtils {

    /**
     * Whether the user guide is still to be shown.
     */
    public static void setFristUser(boolean first) {
        SharedPreferenceUtils.put("first_user", first);
    }

    /**
     * Whether the next QQ sign-in is the first one (reset on logout).
     */
    public static void setFristQQ(boolean first) {
        SharedPreferenceUtils.put("first_qq", first);
    }
}
