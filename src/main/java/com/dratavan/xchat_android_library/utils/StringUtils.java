package com.dratavan.xchat_android_library.utils;

import java.util.Collection;

public class StringUtils {

    /**
     * Null, empty, blank or the text "null".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    /**
     * join([1, 2], ",") gives "1,2"; null or empty gives "".
     */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                sb.append(separator).append(item);
            }
        }
        return sb.length() == 0 ? "" : sb.substring(separator.length());
    }
}
