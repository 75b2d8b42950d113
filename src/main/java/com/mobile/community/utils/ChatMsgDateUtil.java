/*
 * Formats a message time relative to a given now. Times in a different calendar year get the full
 * date. Within the same year, the difference in day of year picks time only, "昨天" with time, or
 * month and day with time.
 */
package com.mobile.community.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息的时间文字：今天只显示时分，昨天显示“昨天 时分”，今年显示月日，更早显示年月日
 */
public class ChatMsgDateUtil {

    public static String getTimePersonText(long now, long time) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        if (nowCal.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        }
        // Across a year boundary the full-date branch above has already returned, so a time on the
        // last day of the previous year never reads as yesterday. A time later in the year than
        // now gives a negative difference and falls through to month and day.
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
