/*
 * Delegates ID card checks entirely to StringUtils.isIDCard, adding no rules.
 */
package com.mobile.community.utils;

/**
 * 校验身份证号
 */
public class IDCardUtil {

    public static boolean isIDCard(String idCard) {
        return StringUtils.isIDCard(idCard);
    }
}
