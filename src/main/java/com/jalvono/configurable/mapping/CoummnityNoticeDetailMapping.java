/*
 * Builds an ARouter Postcard for the path set at construction and copies each free parameter into
 * it as a string extra, with key1 renamed to id; navigation is left to whoever gets the result.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Maps key1 to id; other free params pass through.
 */
public class CoummnityNoticeDetailMapping implements ActivityMapping {
    private String mRouterPath;

    public CoummnityNoticeDetailMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        //free extra param
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + key + " and value= " + value);
                // Example: {key1=15, type=2} gives id=15 and type=2. If the map also carries id
                // itself, the entry iterated last overwrites the other.
                postcard.withString("key1".equals(key) ? "id" : key, value);
            }
        }
        // A null or empty map yields a Postcard with only its path.
        return postcard;
    }

    @Override
    public String getRouterPath() {
        return mRouterPath;
    }

    @Override
    public String toString() {
        return "CoummnityNoticeDetailMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
