/*
 * Builds a Postcard for the configured router path with the boolean extra "showBack" set to true,
 * then copies the free params as String extras. It turns "key1" into plaformType and "key2" into
 * configPageCode, and keeps all other keys.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class FreshConfigMapping implements ActivityMapping {
    private String mRouterPath;

    public FreshConfigMapping(String path) {
        mRouterPath = path;
    }


    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        // This is put in before the loop, so a free param keyed "showBack" would overwrite it with
        // a String.
        postcard.withBoolean("showBack", true);
        //free extra param
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                if ("key1".equals(key)) {
                    // FreshSearchMapping uses the same spelling, plaformType, for its "key2".
                    postcard.withString("plaformType", value);
                } else if ("key2".equals(key)) {
                    postcard.withString("configPageCode", value);
                } else {
                    postcard.withString(key, value);
                }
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
        return "FreshConfigMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
