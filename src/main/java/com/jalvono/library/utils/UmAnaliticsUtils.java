/*
 * Sends Umeng statistics events through MobclickAgent and supplies the maps used as event
 * parameters. onEvent drops events with an empty name and uses the parameterised overload only
 * when a map is given. Each map factory returns a new empty HashMap of strings for the caller to
 * fill.
 */
package com.jalvono.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计工具
 */
public class UmAnaliticsUtils {

    public static void onEvent(Context context, String eventType, Map param) {
        // A null or empty event name means nothing is reported.
        if (!TextUtils.isEmpty(eventType)) {
            if (null != param) {
                // A non-null but empty map still goes through the parameterised overload.
                MobclickAgent.onEvent(context, eventType, param);
            } else {
                MobclickAgent.onEvent(context, eventType);
            }
        }
    }

    public static Map baseMapObj() {
        return new HashMap<String, String>();
    }

    public static Map baseMapObj(int size) {
        return new HashMap<String, String>();
    }

    /**
     * 兑换商城
     */
    public static Map hshMapObj(String value1, String value2) {
        return new HashMap<String, String>();
    }

    /**
     * 拔一拔
     */
    public static Map bbxMapObj(String value1, String value2) {
        return new HashMap<String, String>();
    }

    /**
     * 我的
     *
     * @param Action_RankDetail
     * @param Action_TypeRank
     */
    public static Map mineMapObj(String Action_RankDetail, String Action_TypeRank) {
        return new HashMap<String, String>();
    }

}
