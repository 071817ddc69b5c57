package com.dratavan.xchat_android_library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient number parsing for ids and amounts from the server: a null, blank or malformed text
 * gives 0 instead of an exception.
 */
public class ParseUtils {

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static Integer parseInteger(String s) {
        return parseInt(s);
    }

    public static Integer toInteger(String s) {
        return parseInt(s);
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    /**
     * Two decimals, rounded half up, trailing zeros kept: 1.005 gives "1.01", 2 gives "2.00".
     */
    public static String formatDouble(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cut (not rounded) to two decimals: "3.14159" gives "3.14"; malformed text gives "0.00".
     */
    public static String formatDecimal(String s) {
        return BigDecimal.valueOf(parseDouble(s)).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Whole numbers without a decimal part: 5.0 gives "5", 5.5 gives "5.5".
     */
    public static String formatNumber(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }
}
