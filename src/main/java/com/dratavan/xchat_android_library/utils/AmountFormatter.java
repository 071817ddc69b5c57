package com.dratavan.xchat_android_library.utils;

/**
 * Money amounts for display.
 */
public class AmountFormatter {

    /**
     * At most two decimals, no trailing zeros: 12.50 gives "12.5", 3.0 gives "3".
     */
    public static String format(double amount) {
        return ParseUtils.formatNumber(Double.parseDouble(ParseUtils.formatDouble(amount)));
    }

    /**
     * A balance, always with two decimals: 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        return ParseUtils.formatDouble(amount);
    }
}
