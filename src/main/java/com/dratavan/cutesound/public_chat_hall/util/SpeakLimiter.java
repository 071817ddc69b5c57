/*
 * Keeps a count of hall messages per calendar day in shared preferences and uses it to limit
 * speaking to ten messages a day. recordSpeak stores the time and the updated count after a
 * message is sent, and canSpeak reads both back. Both methods compare days through isSameDay,
 * using the device's default time zone.
 */
package com.dratavan.cutesound.public_chat_hall.util;

import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import java.util.Calendar;

/**
 * 公聊大厅 - 限制说话类
 */

public class SpeakLimiter {

    /**
     * 记录同一天发言的次数
     */
    public static void recordSpeak() {
        // The -1 default fails the positive check in isSameDay, so the first message ever recorded
        // starts the count at 1.
        long lastMsgTime = (long) SharedPreferenceUtils.get("last_say_time", -1L);
        int msgCount = (int) SharedPreferenceUtils.get("has_remain_count", 0);
        long currentMsgTime = System.currentTimeMillis();
        if (isSameDay(lastMsgTime, currentMsgTime)) {
            // 是同一天，记录+1次发言
            msgCount++;
        } else {
            // 不是同一天，则重置计数为1
            msgCount = 1;
        }
        // Both values are written on every call, so the day is always compared against the most
        // recent message.
        SharedPreferenceUtils.put("last_say_time", currentMsgTime);
        SharedPreferenceUtils.put("has_remain_count", msgCount);
    }

    /** 是否同一天 */
    private static boolean isSameDay(long lastMsgTime, long currentMsgTime) {
        boolean isSameDay = false;
        // A timestamp of zero or below never counts as the same day.
        if (lastMsgTime > 0 && currentMsgTime > 0) {
            Calendar calendarLast = Calendar.getInstance();
            calendarLast.setTimeInMillis(lastMsgTime);
            Calendar calendarCurrent = Calendar.getInstance();
            calendarCurrent.setTimeInMillis(currentMsgTime);
            // The comparison uses calendar fields, not a 24-hour window: 23:59 and 00:01 on the
            // next day give false.
            isSameDay = calendarLast.get(Calendar.YEAR) == calendarCurrent.get(Calendar.YEAR)
                    && calendarLast.get(Calendar.MONTH) == calendarCurrent.get(Calendar.MONTH)
                    && calendarLast.get(Calendar.DAY_OF_MONTH) == calendarCurrent.get(Calendar.DAY_OF_MONTH);
        }
        return isSameDay;
    }

    /**
     * 大厅限制说话条数
     * 默认的话，只要不是同一天，每天就可以只说10句话
     */
    public static boolean canSpeak() {
        // On a new day this returns true even if the stored count is 10, because recordSpeak will
        // reset it. On the same day, a stored 9 gives true and a stored 10 gives false.
        boolean isSameDay = isSameDay((long) SharedPreferenceUtils.get("last_say_time", -1L), System.currentTimeMillis());
        if (!isSameDay) {
            // 不是同一天，则可以说话
            return true;
        } else {
            // 是同一天，发言未满10次才可以说话
            return (int) SharedPreferenceUtils.get("has_remain_count", 0) < 10;
        }
    }
}
