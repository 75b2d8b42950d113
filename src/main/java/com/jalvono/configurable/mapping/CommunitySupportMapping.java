/*
 * Builds a Postcard for the configured router path that carries the whole ConfigFunction as a
 * Parcelable under "configFunBean", plus the free params as String extras. Only "key1" is renamed,
 * to catalogId, and other keys keep their names.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class CommunitySupportMapping implements ActivityMapping {
    private String mRouterPath;

    public CommunitySupportMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // The Parcelable is put in before the loop, so a free param literally named
        // "configFunBean" would replace it with a String under the same key.
        Postcard postcard = ARouter.getInstance().build(getRouterPath()).withParcelable("configFunBean", function);
        // A null normalParam leaves only the path and the Parcelable.
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                if ("key1".equals(key)) {
                    postcard.withString("catalogId", value);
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
        return "CommunitySupportMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
