/*
 * Pins money and date formatting rules in MoneyFormatUtil, DateUtils and UIUtils.hideString
 * against fixed expected strings. The date checks build times relative to now with Calendar, so
 * they follow the JVM's default time zone.
 */
package com.mobile.community.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class MoneyAndDateRulesTest {

    @Test
    public void moneyIsKeptInCentsAndShownInYuan() {
        assertEquals("12.34", MoneyFormatUtil.changeLongPenney2YuanStr(1234));
        assertEquals("0.05", MoneyFormatUtil.changeLongPenney2YuanStr(5));
        assertEquals(1999L, MoneyFormatUtil.yuan2fenByStr("19.99"));
        // 10.005 yuan is expected to become 1001 cents, not the 1000 that truncation would give.
        assertEquals(1001, MoneyFormatUtil.parserDouble2MoneyInt(10.005));
        // Text that cannot be parsed gives 0 instead of throwing.
        assertEquals(0L, MoneyFormatUtil.yuan2fenByStr("abc"));
        assertEquals("12.50", MoneyFormatUtil.format2Bit(12.5));
        // The two decimal places are dropped only for whole numbers, so 12.0 shows as "12" while
        // 12.5 keeps "12.50".
        assertEquals("12", MoneyFormatUtil.format2BitIfNeed(12.0));
        assertEquals("12.50", MoneyFormatUtil.format2BitIfNeed("12.5"));
        // The value is floored, so 9.999 becomes 9.99 rather than the 10.00 that rounding would
        // give.
        assertEquals("9.99", MoneyFormatUtil.formatFloor2Bit(9.999));
        // 123456 divided by ten thousand is 12.3456, which shows as 12.35 followed by the 万
        // suffix.
        assertEquals("12.35万", MoneyFormatUtil.getMoneyTenThousandString(123456, false));
    }

    @Test
    public void datesAreComparedByCalendarDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // dayOffset counts calendar days from today: 0 for now and 1 for this time tomorrow.
        assertEquals(0, DateUtils.dayOffset(System.currentTimeMillis()));
        assertEquals(1, DateUtils.dayOffset(tomorrow.getTimeInMillis()));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertTrue(DateUtils.isYesterday(yesterday.getTime()));
        assertFalse(DateUtils.isToday(yesterday.getTime()));

        long start = DateUtils.getStartTimeStampByDay("2020-03-01", "yyyy-MM-dd");
        long end = DateUtils.getEndTimeStampByDay("2020-03-01", "yyyy-MM-dd");
        assertEquals("2020-03-01 00:00:00", DateUtils.yyyymmddhhmmssFormat(start));
        assertEquals("2020-03-01 23:59:59", DateUtils.yyyymmddhhmmssFormat(end));
        // The extra 10 ms keep the gap just over five minutes.
        assertEquals("5分钟前", DateUtils.format(new Date(System.currentTimeMillis() - 5 * 60 * 1000L - 10)));
    }

    @Test
    public void phoneNumbersAreMasked() {
        // Keeps the first 3 and the last 4 characters and replaces the 4 in between with stars.
        assertEquals("138****5678", UIUtils.hideString("13812345678", 3, 4));
    }
}
