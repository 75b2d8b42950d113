/*
 * Maps post type codes to categories: "1" circle, "2" assembly, "3" talent, "4" grid shop, "5"
 * grid shop recommend. TextUtils.equals accepts null, so a null type matches none of them and
 * every check returns false.
 */
package com.mobile.community.fragment.neighborhood;

import android.text.TextUtils;

public class NeighborhoodUtil {

    private NeighborhoodUtil() {
    }

    public static boolean isCircle(String type) {
        return TextUtils.equals("1", type);
    }

    public static boolean isAssembly(String type) {
        return TextUtils.equals("2", type);
    }

    public static boolean isTalent(String type) {
        return TextUtils.equals("3", type);
    }

    public static boolean isGridShop(String type) {
        return TextUtils.equals("4", type);
    }

    public static boolean isGridShopRecommend(String type) {
        return TextUtils.equals("5", type);
    }


}
