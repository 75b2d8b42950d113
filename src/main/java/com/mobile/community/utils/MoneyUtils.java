/*
 * Converts between fen (penny) amounts and yuan strings with BigDecimal; the Object overloads
 * route through the String or double forms, and bad or empty input becomes zero instead of
 * throwing.
 */
package com.mobile.community.utils;

import java.math.BigDecimal;

/**
 * 金额换算：分（penny）与元字符串之间
 */
public class MoneyUtils {

    /**
     * 分转为元，保留两位小数，如 1250 -> "12.50"
     */
    public static String pennyToString(long penny) {
        // A long has scale 0, so movePointLeft(2) already yields scale 2 and setScale needs no
        // rounding: 1250 gives "12.50".
        return BigDecimal.valueOf(penny).movePointLeft(2).setScale(2).toPlainString();
    }

    public static String pennyToString(double penny) {
        // Fractional fen round half up: 1250.6 becomes 12.506, printed "12.51".
        return BigDecimal.valueOf(penny).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String pennyToString(Object penny) {
        if (penny == null) {
            return pennyToString(0L);
        }
        if (penny instanceof Number) {
            // Every Number, including Long, goes through the double overload.
            return pennyToString(((Number) penny).doubleValue());
        }
        try {
            return pennyToString(Double.parseDouble(penny.toString().trim()));
        } catch (NumberFormatException e) {
            return pennyToString(0L);
        }
    }

    /**
     * 元字符串转为分，如 "12.5" -> 1250；不是数字时为 0
     */
    public static int parseToPenny(String yuan) {
        if (yuan == null || yuan.trim().length() == 0) {
            return 0;
        }
        try {
            // "12.345" moves to 1234.5 and rounds to 1235; intValue wraps for results beyond int
            // range.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseToPenny(Object yuan) {
        return parseToPenny(yuan == null ? null : yuan.toString());
    }

    /**
     * 字符串转为整数；不是整数时为 0
     */
    public static int parser2Int(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Only whole numbers parse, so "1.5" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
