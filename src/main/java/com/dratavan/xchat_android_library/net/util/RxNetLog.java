/*
 * Logs under the tag RxNet_LOG only when DEBUG is true. DEBUG defaults to false, so nothing is
 * logged until it is set.
 */
package com.dratavan.xchat_android_library.net.util;

import android.util.Log;

public class RxNetLog {
    public static boolean DEBUG;

    public static void logDebug(String msg, Object... objects) {
        if (DEBUG) {
            // Formatting happens only inside the check, so a mismatched format string throws only
            // when DEBUG is on.
            Log.d("RxNet_LOG", String.format(msg, objects));
        }
    }

    public static void logError(String msg, Object... objects) {
        if (DEBUG) {
            Log.e("RxNet_LOG", String.format(msg, objects));
        }
    }
}
