// Stand-in for the IM UI kit's TimeUtil: formats message times relative to today.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日", earlier "yyyy年M月d日"; the last two add the time unless abbreviated. */
    public static String getTimeShowString(long millis, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        String hm = getDateTimeString(millis, "HH:mm");
        boolean sameYear = now.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (sameYear && days == 0) {
            return hm;
        }
        if (sameYear && days == 1) {
            return "昨天 " + hm;
        }
        String day = getDateTimeString(millis, sameYear ? "M月d日" : "yyyy年M月d日");
        return abbreviate ? day : day + " " + hm;
    }

    public static String getDateTimeString(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
