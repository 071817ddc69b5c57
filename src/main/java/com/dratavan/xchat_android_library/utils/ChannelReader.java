package com.dratavan.xchat_android_library.utils;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * The distribution channel the app was started with (BasicConfig), "" when unset.
 */
public class ChannelReader {

    public static String getChannel() {
        String channel = BasicConfig.INSTANCE.getChannel();
        return channel == null ? "" : channel;
    }
}
