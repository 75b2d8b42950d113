/*
 * Builds a Postcard for the configured router path and copies the free params as String extras,
 * turning "key1" into type and "key2" into title while other keys keep their names. The
 * ConfigFunction is unused.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class PickGoodsMapping implements ActivityMapping {
    private String mRouterPath;

    public PickGoodsMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // Null params give a Postcard with only the path.
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        //free extra param
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                if ("key1".equals(key)) {
                    // Here "type" is a String, whereas DoorCarCardMapping and
                    // NeiboorBussinessMapping put "type" as an int, so getInt on this extra would
                    // return its default.
                    postcard.withString("type", value);
                } else if ("key2".equals(key)) {
                    postcard.withString("title", value);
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
        return "PickGoodsMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
