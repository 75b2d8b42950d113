/*
 * Reduces a phone number to digits: keeps only digits and '+', strips a "+86" prefix or an "86"
 * prefix on a 13-digit string, then drops any remaining '+'; null gives "".
 */
package com.mobile.community.utils;

/**
 * 整理电话号码：去掉空格、横线与 +86/86 国家码，只留数字
 */
public class FilterTelNumUtil {

    public static String trimTelNum(String telNum) {
        if (telNum == null) {
            return "";
        }
        String num = telNum.replaceAll("[^0-9+]", "");
        if (num.startsWith("+86")) {
            num = num.substring(3);
        } else if (num.startsWith("86") && num.length() == 13) {
            num = num.substring(2);
        }
        return num.replace("+", "");
    }
}
