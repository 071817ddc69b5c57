package com.dratavan.cutesound.avroom.fragment;

import java.util.Locale;

/**
 * Short form of the rank values: below 10000 as is, then in 万 (10^4) and 亿 (10^8) with one
 * decimal rounded half up, e.g. 12345 gives "1.2万".
 */
public class NumberFormatUtil {

    public static String formatCount(long count) {
        if (Math.abs(count) < 10000) {
            return String.valueOf(count);
        }
        if (Math.abs(count) < 100000000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000d);
        }
        return String.format(Locale.CHINA, "%.1f亿", count / 100000000d);
    }
}
