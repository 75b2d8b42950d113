/*
 * Formatting, parsing and calendar arithmetic for millisecond timestamps in the device's default
 * time zone with a Chinese locale. Every formatter and parser creates a fresh SimpleDateFormat on
 * each call through the private format and parse helpers. Parse failures come back as null, or as
 * 0 from the timestamp methods. Relative phrases come from the difference to
 * System.currentTimeMillis(), while day checks compare year and day of year through isSameDay.
 */
package com.mobile.community.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与换算，时间均为毫秒
 */
public class DateUtils {

    /**
     * Unit sizes in milliseconds; DAY is a fixed 24 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A new formatter on every call means no SimpleDateFormat instance is ever shared between
     * threads.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // Input is trimmed, and a parse error yields null instead of throwing. The formatter
            // is lenient by default, so an out-of-range field such as month 13 rolls over rather
            // than failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String formatToString(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    /**
     * 距今多久 (date 为当时的时刻) 转成 "刚刚/x分钟前/x小时前/x天前"
     */
    public static String format(Date date) {
        // Months are counted as 30-day blocks and years as 365-day blocks, e.g. 45 days gives
        // "1个月前" and 400 days gives "1年前". A future date produces a negative difference, which is
        // below MINUTE and reads "刚刚".
        long millis = System.currentTimeMillis() - date.getTime();
        if (millis < MINUTE) {
            return "刚刚";
        } else if (millis < HOUR) {
            return millis / MINUTE + "分钟前";
        } else if (millis < DAY) {
            return millis / HOUR + "小时前";
        } else if (millis < 30 * DAY) {
            return millis / DAY + "天前";
        } else if (millis < 365 * DAY) {
            return millis / (30 * DAY) + "个月前";
        }
        return millis / (365 * DAY) + "年前";
    }

    public static String format(long delta) {
        // Rebuilds the moment delta milliseconds in the past and formats it, so 90000 gives
        // "1分钟前".
        return format(new Date(System.currentTimeMillis() - delta));
    }

    /**
     * 距今多久：刚刚、x分钟前、x小时前、昨天、更早显示日期
     */
    public static String formatDeltaDate(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        // Elapsed times under an hour go through format(long), clamped at 0. Every future date
        // lands here too, because its delta is negative, and it reads "刚刚".
        if (delta < HOUR) {
            return format(Math.max(delta, 0));
        }
        if (isToday(date)) {
            // Same calendar day and at least an hour ago, so whole hours are shown: 2.5 hours
            // gives "2小时前".
            return delta / HOUR + "小时前";
        }
        if (isYesterday(date)) {
            return "昨天 " + format(date, "HH:mm");
        }
        // Anything older than yesterday shows only the date.
        return yyyymmddFormat(date);
    }

    /**
     * 时间轴：今天显示时分，昨天显示"昨天"，今年显示月日，更早显示年月日
     */
    public static String formatTimelineTime(long time) {
        Date date = new Date(time);
        if (isToday(date)) {
            return format(date, "HH:mm");
        }
        if (isYesterday(date)) {
            return "昨天";
        }
        // Same year but not today or yesterday shows month and day only.
        if (calendar(date).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date, "MM-dd");
        }
        return format(date, "yyyy-MM-dd");
    }

    public static String formatYYYYMMChinese(long time) {
        return format(new Date(time), "yyyy年MM月");
    }

    public static Date formateDateStryyyymmdd(String str) {
        return parse(str, "yyyy-MM-dd");
    }

    public static Date formateDateStryyyymmddhhmm(String str) {
        return parse(str, "yyyy-MM-dd HH:mm");
    }

    public static long getCurrTime() {
        return System.currentTimeMillis();
    }

    public static long getNextMonth(long time) {
        Calendar calendar = calendar(new Date(time));
        // Calendar.add clamps a day past the end of the target month to its last day, so the 31st
        // becomes the 30th when the next month has 30 days.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getUpMonth(long time) {
        Calendar calendar = calendar(new Date(time));
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 00:00:00 的时间戳
     */
    public static long getStartTimeStampByDay(String day, String pattern) {
        Date date = parse(day, pattern);
        // A null or unparsable day returns 0.
        if (date == null) {
            return 0;
        }
        Calendar calendar = calendar(date);
        // Zeroing every field below the day gives local midnight of the parsed date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 23:59:59 的时间戳
     */
    public static long getEndTimeStampByDay(String day, String pattern) {
        long start = getStartTimeStampByDay(day, pattern);
        // Adds one day minus one second, so midnight plus 86399000 ms is 23:59:59; the failure
        // value 0 passes through unchanged.
        return start == 0 ? 0 : start + DAY - 1000;
    }

    public static long getTimeStampByDate(String date, String pattern) {
        Date d = parse(date, pattern);
        return d == null ? 0 : d.getTime();
    }

    public static String getDayText(long time) {
        return format(new Date(time), "dd");
    }

    public static String getMonthText(long time) {
        // Calendar.MONTH is zero-based, hence the +1, so January yields "1月".
        return calendar(new Date(time)).get(Calendar.MONTH) + 1 + "月";
    }

    /**
     * 与今天相差的天数，今天为 0，明天为 1
     */
    public static int dayOffset(long time) {
        // Both instants are cut to local midnight by formatting and reparsing the date. The day
        // count is rounded so days that are not exactly 24 hours long still give whole numbers:
        // tomorrow gives 1 and yesterday gives -1.
        long today = getStartTimeStampByDay(format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        long day = getStartTimeStampByDay(format(new Date(time), "yyyy-MM-dd"), "yyyy-MM-dd");
        return (int) Math.round((day - today) / (double) DAY);
    }

    public static boolean isSameDay(Date d1, Date d2) {
        Calendar c1 = calendar(d1);
        Calendar c2 = calendar(d2);
        // Compares year and day of year, so the same month and day in different years do not
        // match.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar rolls across month and year boundaries, so the first
        // day of a year finds the last day of the year before.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday.getTime());
    }

    public static String hhmmssFormat(long time) {
        return format(new Date(time), "HH:mm:ss");
    }

    public static String hhmmssFormat(Date date) {
        return format(date, "HH:mm:ss");
    }

    public static String mmddFormat(Date date) {
        return format(date, "MM-dd");
    }

    public static String mmddhhmmFormat(long time) {
        return format(new Date(time), "MM-dd HH:mm");
    }

    public static String mmddhhmmFormat(Date date) {
        return format(date, "MM-dd HH:mm");
    }

    public static String yyyy(long time) {
        return format(new Date(time), "yyyy");
    }

    public static String yyyymmdd(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    /**
     * Gives the same dotted output as yyyymmddByDot and yyyymmddFormatDot.
     */
    public static String yyyymmdd2(long time) {
        return format(new Date(time), "yyyy.MM.dd");
    }

    public static String yyyymmdd22(long time) {
        // Chinese form with 年, 月 and 日 after the year, month and day.
        return format(new Date(time), "yyyy年MM月dd日");
    }

    public static String yyyymmddByDot(long time) {
        return format(new Date(time), "yyyy.MM.dd");
    }

    public static String yyyymmddFormat(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String yyyymmddFormat(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    public static String yyyymmddFormatDot(Date date) {
        return format(date, "yyyy.MM.dd");
    }

    public static String yyyymmddFormatDot(long time) {
        return format(new Date(time), "yyyy.MM.dd");
    }

    public static String yyyymmddNoSpaceFormat(Date date) {
        // Compact digits-only form with no separators.
        return format(date, "yyyyMMdd");
    }

    public static String yyyymmddhhmmFormat(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String yyyymmddhhmmFormat(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    public static String yyyymmddhhmmssFormat(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String yyyymmddhhmmssFormat(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }
}
