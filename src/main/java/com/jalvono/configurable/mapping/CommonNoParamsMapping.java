/*
 * Builds a Postcard for the configured router path, seeded with the function's Bundle, then adds
 * every free param as a String extra under its own key.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Common mapping that passes free params through unchanged
 */
public class CommonNoParamsMapping implements ActivityMapping {
    private String mRouterPath;

    /**
     * The path is fixed at construction, and both getRouterPath and doMapping read it.
     */
    public CommonNoParamsMapping(String path) {
        mRouterPath = path;
    }


    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // The function's Bundle is applied first, so a free param with the same key as a Bundle
        // entry overwrites that entry.
        Postcard postcard = ARouter.getInstance().build(getRouterPath()).with(function.getFunctionBundle());

        //free extra param
        if (null != normalParam) {
            // A null map gives a Postcard with only the path and the function's Bundle.
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // No key renaming happens here, unlike in the keyN mappings, so "key1" arrives at
                // the target as "key1".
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
        return "CommonNoParamsMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
