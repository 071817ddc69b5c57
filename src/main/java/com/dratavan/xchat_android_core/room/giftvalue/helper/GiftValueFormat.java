package com.dratavan.xchat_android_core.room.giftvalue.helper;

import java.util.Locale;

/**
 * Short text of a gift value for a mic seat: 9999, 1.2w, 3.5亿.
 */
public class GiftValueFormat {

    public static String longToString(long value) {
        if (value < 10000) {
            return String.valueOf(value);
        } else if (value < 100000000L) {
            return String.format(Locale.CHINA, "%.1fw", value / 10000.0);
        }
        return String.format(Locale.CHINA, "%.1f亿", value / 100000000.0);
    }
}
