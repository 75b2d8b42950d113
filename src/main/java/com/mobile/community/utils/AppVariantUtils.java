/*
 * Picks between the ygj and ysh values at run time from the package name, so one code base serves
 * both builds.
 */
package com.mobile.community.utils;

import android.content.Context;

import com.mobile.community.common.CommunityApplication;

/**
 * 同一套代码打两个包：云管家 (ygj) 与云生活 (ysh)；包名含 "ysh" 的为云生活。
 */
public class AppVariantUtils {

    public static boolean isYsh() {
        Context context = CommunityApplication.getContext();
        return context != null && context.getPackageName().contains("ysh");
    }

    public static String getFitString(String ygj, String ysh) {
        return isYsh() ? ysh : ygj;
    }

    public static int getFitResId(int ygjResId, int yshResId) {
        return isYsh() ? yshResId : ygjResId;
    }

    public static String getFitStringFromRes(int ygjResId, int yshResId) {
        // Unlike isYsh, this assumes the application context is already set.
        return CommunityApplication.getContext().getString(getFitResId(ygjResId, yshResId));
    }
}
