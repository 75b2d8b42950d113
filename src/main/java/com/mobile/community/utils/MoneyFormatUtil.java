/*
 * Converts and formats money with BigDecimal, mainly between fen, the server's unit, and yuan for
 * display. String inputs pass through decimal, which maps null, blank or non-numeric text to zero,
 * so the string overloads do not throw on bad input.
 */
package com.mobile.community.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额换算与格式化：服务端金额单位为分，界面显示元
 */
public class MoneyFormatUtil {

    /**
     * Input is trimmed, so " 3.5 " parses as 3.5.
     */
    private static BigDecimal decimal(String value) {
        if (value == null || value.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 保留两位小数 (四舍五入)，如 12.5 -> "12.50"
     */
    public static String format2Bit(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to "2.68" instead of
        // being thrown off by its binary form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format2Bit(String value) {
        return decimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 有小数时保留两位，整数不带小数，如 12.0 -> "12"，12.5 -> "12.50"
     */
    public static String format2BitIfNeed(double value) {
        BigDecimal scaled = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        // compareTo ignores scale, so 12.00 counts as equal to 12; 12.004 first rounds to 12.00
        // and prints "12".
        if (scaled.compareTo(scaled.setScale(0, RoundingMode.DOWN)) == 0) {
            return scaled.setScale(0, RoundingMode.DOWN).toPlainString();
        }
        return scaled.toPlainString();
    }

    public static String format2BitIfNeed(String value) {
        return format2BitIfNeed(decimal(value).doubleValue());
    }

    /**
     * 保留两位小数，多余位舍去
     */
    public static String formatFloor2Bit(double value) {
        // DOWN truncates toward zero: 1.999 gives "1.99" and -1.999 gives "-1.99".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 千分位分组，如 1234567.5 -> "1,234,567.5"
     */
    public static String formatGroupingUsed(double value) {
        // At most two fraction digits with trailing zeros dropped, in the default locale's
        // symbols; 3.0 prints "3".
        DecimalFormat format = new DecimalFormat("#,##0.##");
        return format.format(value);
    }

    /**
     * 分 -> 元
     */
    public static double changeLongPenney2DoubleYuan(long penny) {
        // Dividing by 100 always terminates, so divide needs no rounding mode; 1234 gives 12.34.
        return BigDecimal.valueOf(penny).divide(BigDecimal.valueOf(100)).doubleValue();
    }

    /**
     * 分 -> "元.角分"，如 1234 -> "12.34"
     */
    public static String changeLongPenney2YuanStr(long penny) {
        return BigDecimal.valueOf(penny).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 元 -> 分
     */
    public static int parserDouble2MoneyInt(double yuan) {
        // Example: 12.345 yuan times 100 is 1234.5, rounded half up to 1235; intValue wraps for
        // amounts beyond int range.
        return BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public static long parserDoubleStr2MoneyLong(String yuan) {
        return decimal(yuan).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public static long yuan2fenByStr(String yuan) {
        return parserDoubleStr2MoneyLong(yuan);
    }

    public static double parser2Double(String value) {
        return decimal(value).doubleValue();
    }

    public static float parser2Float(String value) {
        return decimal(value).floatValue();
    }

    /**
     * 一万以上以"万"为单位，如 123456 -> "12.35万"；withDecimal 为 false 时万以下取整
     */
    public static String getMoneyTenThousandString(double value, boolean withDecimal) {
        // Example: 123456 becomes 12.3456, printed "12.35万"; 50000 prints "5万"; negatives switch
        // to 万 once their size reaches 10000.
        if (Math.abs(value) >= 10000) {
            return format2BitIfNeed(value / 10000) + "万";
        }
        // Without decimals the cast truncates, so 9999.9 gives "9999".
        return withDecimal ? format2BitIfNeed(value) : String.valueOf((long) value);
    }
}
