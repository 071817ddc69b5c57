package com.dratavan.xchat_android_core;

/**
 * App-wide constants.
 */
public class Constants {
    /**
     * IM 的 appKey; the in-process IM stand-in accepts any.
     */
    public static final String nimAppKey = "xchat_nim_app_key";

    /** folders under the app's root folder */
    public static final String LOG_DIR = "log";
    public static final String CONFIG_DIR = "config";
    public static final String VOICE_DIR = "voice";
    public static final String CACHE_DIR = "cache";

    /**
     * Avatar border colours that lists cycle through by row.
     */
    public static final int[] BG_COLORS = {0xFFFF4362, 0xFF7C6CFF, 0xFF35C8E8, 0xFFFFB02E, 0xFF4CD07D};
}
