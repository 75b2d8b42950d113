/*
 * Static time helpers: one formats an epoch-millisecond value with a caller's pattern under the
 * Chinese locale, and the other tests whether an end time falls within one day after a current
 * time.
 */
package com.mobile.community.utils.image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间换算
 */
public class Utils {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String longConversionDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * endTime 是否在 currentTime 之后 24 小时以内
     */
    public static boolean isIn24HourTime(long currentTime, long endTime) {
        long diff = endTime - currentTime;
        // Both ends are inclusive. With currentTime 0, an endTime of exactly 86,400,000 returns
        // true, and any endTime before currentTime gives a negative diff and returns false.
        return diff >= 0 && diff <= DAY_MS;
    }
}
