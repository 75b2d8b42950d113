/*
 * Reports whether the current user's resident certification has passed.
 */
package com.mobile.community.utils;

import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;

/**
 * 当前用户的状态
 */
public class UserUtils {

    /**
     * 住户认证是否已通过（residentCertiStatus 为 2）
     */
    public static boolean isFinihedAuth() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        // No logged-in user counts as not certified.
        return userInfo != null && userInfo.getResidentCertiStatus() == 2;
    }
}
