/*
 * Builds a Postcard for the configured router path and copies the free params onto it as String
 * extras. The generic keys "key1" to "key3" are renamed to goodsId, isScan and isNeedCount, and
 * any other key passes through under its own name.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class CommodityDetailMapping implements ActivityMapping {
    private String mRouterPath;

    public CommodityDetailMapping(String path) {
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
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // If the map holds both "key1" and a literal "goodsId", both write the same extra,
                // and whichever the map's iteration yields last wins.
                if ("key1".equals(key)) {
                    postcard.withString("goodsId", value);
                } else if ("key2".equals(key)) {
                    postcard.withString("isScan", value);
                } else if ("key3".equals(key)) {
                    postcard.withString("isNeedCount", value);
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
        return "CommodityDetailMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
