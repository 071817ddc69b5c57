/*
 * Passes on ChannelReader's channel, which is "" rather than null when unset.
 */
package com.dratavan.xchat_android_library.utils;

public class ChannelUtils {

    public static String getChannel() {
        return ChannelReader.getChannel();
    }
}
