/*
 * Validates a phone number: after trimming whitespace, exactly 11 digits, a leading 1 and a second
 * digit from 3 to 9.
 */
package com.mobile.community.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 校验手机号：1 开头的 11 位数字
 */
public class CheckPhone {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }
}
