/*
 * Builds a Postcard for the configured router path with the ConfigFunction attached as the
 * Parcelable "configFunBean", then copies the free params as String extras. It renames "key1" to
 * circle_id and keeps every other key.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class NeiboorSingleCircleMapping implements ActivityMapping {
    private String mRouterPath;

    public NeiboorSingleCircleMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // The Parcelable is attached first, so a free param named "configFunBean" would overwrite
        // it, and with a null normalParam the Parcelable is the only extra.
        Postcard postcard = ARouter.getInstance().build(getRouterPath()).withParcelable("configFunBean", function);
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // Here "key1" becomes circle_id, while NeighborhoodPostMapping puts circle_id in
                // "key2".
                if ("key1".equals(key)) {
                    postcard.withString("circle_id", value);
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
        return "NeiboorSingleCircleMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
