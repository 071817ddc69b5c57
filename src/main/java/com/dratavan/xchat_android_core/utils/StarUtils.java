package com.dratavan.xchat_android_core.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 星座 of a birthday.
 */
public class StarUtils {
    private static final String[] NAMES = {"摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子",
            "巨蟹", "狮子", "处女", "天秤", "天蝎", "射手", "摩羯"};
    /** the day of each month on which the next sign starts */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The sign's name without "座", or null for no date (a birthday of 0 is unset).
     */
    public static String getConstellation(Date date) {
        if (date == null || date.getTime() == 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        return c.get(Calendar.DAY_OF_MONTH) < START_DAYS[month] ? NAMES[month] : NAMES[month + 1];
    }
}
