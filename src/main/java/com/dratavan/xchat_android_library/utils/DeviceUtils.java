/*
 * Gathers device facts: the ANDROID_ID, a network kind coded 0 for none, 1 for Wi-Fi and 2 for
 * mobile, the SIM operator code and the model text. The id and the operator code become "" when
 * missing.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dratavan.xchat_android_library.net.util.NetworkUtils;

/**
 * Device facts reported to the server.
 */
public class DeviceUtils {
    /**
     * Codes returned by getNetworkType.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    /**
     * The device's ANDROID_ID, or "" when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than Wi-Fi, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The SIM operator code (MCC+MNC, e.g. "46000"), "" without a SIM.
     */
    public static String getIspType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        // Joins manufacturer and model with a space, where getPhoneModel gives the model alone.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
