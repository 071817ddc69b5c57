package com.dratavan.xchat_android_library.utils;

/**
 * Short name of ToastUtils.show(String).
 */
public class ToastUtil {
    public static void show(String text) {
        ToastUtils.show(text);
    }
}
