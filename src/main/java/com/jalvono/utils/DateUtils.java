/*
 * Millisecond timestamp helpers using the device's default time zone and locale.
 */
package com.jalvono.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * 结束时间(毫秒)是否已早于当前时间
     */
    public static boolean isEndTimeByCurrent(long endTime) {
        return endTime < System.currentTimeMillis();
    }

    public static String formatTime(long time, String pattern) {
        // A new SimpleDateFormat per call, so no formatter is shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * time 之后 months 个月的时间
     */
    public static long getTimesNextMonth(long time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar clamps the day to the target month: Jan 31 plus one month gives Feb 28 or 29.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * time 之前 months 个月的时间
     */
    public static long getTimesPreMonth(long time, int months) {
        // Negates months; Mar 31 minus one month gives Feb 28 or 29.
        return getTimesNextMonth(time, -months);
    }
}
