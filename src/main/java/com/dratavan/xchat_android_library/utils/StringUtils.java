package com.dratavan.xchat_android_library.utils;

public class StringUtils {

    /**
     * Null, empty, blank or the text "null".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
