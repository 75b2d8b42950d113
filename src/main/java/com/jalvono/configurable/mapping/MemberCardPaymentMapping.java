/*
 * Builds a Postcard for the configured router path and copies the free params as String extras,
 * renaming "key1" to seller_uid and "key2" to seller_name, while other keys pass through
 * unchanged.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class MemberCardPaymentMapping implements ActivityMapping {
    private String mRouterPath;

    public MemberCardPaymentMapping(String path) {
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
                // Renaming changes only the extra name, never the value. If "key1" and a literal
                // "seller_uid" are both present, the later entry in the map's iteration wins.
                if ("key1".equals(key)) {
                    postcard.withString("seller_uid", value);
                } else if ("key2".equals(key)) {
                    postcard.withString("seller_name", value);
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
        return "MemberCardPaymentMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
