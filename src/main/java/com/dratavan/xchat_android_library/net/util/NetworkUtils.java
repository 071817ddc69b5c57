package com.dratavan.xchat_android_library.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, and isNetworkAvailable
        // treats that as unavailable.
        return cm.getActiveNetworkInfo();
    }
}
