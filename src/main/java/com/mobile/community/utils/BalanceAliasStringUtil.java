/*
 * Returns the word shown for the stored balance: the logged-in user's alias when it is non-empty,
 * otherwise DEFAULT_ALIAS.
 */
package com.mobile.community.utils;

import android.text.TextUtils;

import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;

/**
 * 余额的别名：登录用户的 balanceAlias（小区可把“余额”改叫别的名字），没有时为“余额”
 */
public class BalanceAliasStringUtil {

    public static final String DEFAULT_ALIAS = "余额";

    public static String getBalanceAliasString() {
        UserInfo userInfo = CommunityApplication.getUserInfo();
        // A null user and a null or empty alias both fall back to the default.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getBalanceAlias())) {
            return DEFAULT_ALIAS;
        }
        return userInfo.getBalanceAlias();
    }
}
