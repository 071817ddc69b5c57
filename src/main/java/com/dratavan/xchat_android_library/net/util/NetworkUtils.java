/*
 * Static helpers that query the active network through ConnectivityManager and list local
 * addresses through NetworkInterface. The network checks all go through getActiveNetworkInfo,
 * whose null result means there is no active network.
 */
package com.dratavan.xchat_android_library.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Available only means the network could be used. isNetworkConnected also requires an
        // established connection.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi, such as ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * The first non-loopback IPv4 address of this device, "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in enumeration order and the first IPv4 match
            // wins, so an IPv6-only device gets the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matches or when enumeration throws, including when a null
        // interface list is passed to Collections.list.
        return "";
    }
}
