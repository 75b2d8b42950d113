/*
 * Builds a Postcard for the configured router path with the boolean extra "CounponModule" set to
 * true, then copies every free param unchanged as a String extra.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * 卡券中心
 */

public class DiscoverListSingleMapping implements ActivityMapping {
    private String mRouterPath;

    public DiscoverListSingleMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // The ConfigFunction is not used.
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        // This is set before the loop, so a free param keyed "CounponModule" replaces the boolean
        // with a String under that key, and a reader using getBoolean would then get its default.
        postcard.withBoolean("CounponModule", true);
        //free extra param
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                postcard.withString(key, value);
            }
        }
        return postcard;
    }

    @Override
    public String getRouterPath() {
        return mRouterPath;
    }

    @Override
    public String toString() {
        return "DiscoverListSingleMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
