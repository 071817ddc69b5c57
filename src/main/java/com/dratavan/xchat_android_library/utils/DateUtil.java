package com.dratavan.xchat_android_library.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's time zone.
 */
public class DateUtil {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Today's date as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * A duration in milliseconds, with "min" and "sec" in the pattern replaced by two-digit
     * minutes and seconds: 65000 and "min:sec" give "01:05".
     */
    public static String formatDuration(long millis, String pattern) {
        long seconds = millis / 1000;
        return pattern.replace("min", String.format(Locale.US, "%02d", seconds / 60))
                .replace("sec", String.format(Locale.US, "%02d", seconds % 60));
    }

    /**
     * A past moment relative to now: "刚刚" under a minute and "N分钟前" under an hour (when
     * relative), else "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm"
     * before; without withTime the HH:mm part is left off days other than today.
     */
    public static String formatTime(Context context, long millis, boolean withTime, boolean relative) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (relative && diff >= 0 && diff < 3600_000L) {
            return diff < 60_000L ? "刚刚" : diff / 60_000L + "分钟前";
        }
        Calendar then = calendar(millis);
        Calendar today = calendar(now);
        int year = today.get(Calendar.YEAR);
        String time = withTime ? " " + format(millis, "HH:mm") : "";
        if (sameDay(then, today)) {
            return format(millis, "HH:mm");
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return "昨天" + time;
        }
        return format(millis, then.get(Calendar.YEAR) == year ? "MM-dd" : "yyyy-MM-dd") + time;
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long millis) {
        return calendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
