/*
 * Builds a Postcard for the configured router path that carries an int "type" of 1 and the whole
 * ConfigFunction as a Parcelable "configFunBean". It then adds the free params as String extras,
 * renaming "key1" to showType.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class NeiboorBussinessMapping implements ActivityMapping {
    private String mRouterPath;

    public NeiboorBussinessMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        // Both fixed extras go in before the loop, so a free param named "type" or "configFunBean"
        // replaces them with a String under that key.
        postcard.withInt("type", 1);
        postcard.withParcelable("configFunBean", function);
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // For example, {"key1": "2"} yields showType = "2" next to type = 1.
                if ("key1".equals(key)) {
                    postcard.withString("showType", value);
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
        return "NeiboorBussinessMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
