/*
 * Null-tolerant string checks and a lenient integer parse.
 */
package com.dratavan.xchat_android_core.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Empty or only white space.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static int toInt(String s, int defaultValue) {
        try {
            // Trims first, so " 42 " gives 42; null or non-numeric input returns defaultValue.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
