package com.dratavan.xchat_android_library.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Same as isEmpty (the name some callers use).
     */
    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }
}
