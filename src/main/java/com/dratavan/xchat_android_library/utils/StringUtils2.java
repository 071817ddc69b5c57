package com.dratavan.xchat_android_library.utils;

import java.util.Collection;

public class StringUtils2 {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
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
