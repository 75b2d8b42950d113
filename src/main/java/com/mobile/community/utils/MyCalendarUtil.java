/*
 * Counts whole calendar months between two millisecond timestamps, reading fields in the default
 * time zone.
 */
package com.mobile.community.utils;

import java.util.Calendar;

/**
 * 日历计算
 */
public class MyCalendarUtil {

    /**
     * 两个时间（毫秒）之间相差的整月数，不足一月的部分不计
     */
    public static long calculatorTwoDateMonthDistance(long begin, long end) {
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(begin);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(end);
        long months = (e.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12L
                + e.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        // Example: Jan 31 to Mar 15 gives 2 by month fields, but day 15 < 31, so the result is 1.
        if (e.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }
}
