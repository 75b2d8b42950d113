/*
 * Builds a Postcard for the configured router path whose extras are all Strings taken from the
 * free params. Ten positional keys, "key1" through "key10", are renamed to orderNo, totalMoney,
 * callBackUrl, randomCode, appId, beneficiaryUid, bodyStr, subject, disablePayway and payorderno,
 * and any other key is copied unchanged.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * 收银台
 */

public class DefrayOrderMapping implements ActivityMapping {
    private String mRouterPath;

    public DefrayOrderMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        // The ConfigFunction is ignored, and everything the target receives comes from
        // normalParam, so a null map gives a Postcard with no extras.
        Postcard postcard = ARouter.getInstance().build(getRouterPath());

        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // Matching is exact, so "key1" maps to orderNo while "key11" or "Key1" falls to
                // the final branch and is kept as it is. For example, {key2: "9.90"} becomes
                // totalMoney = "9.90".
                if ("key1".equals(key)) {
                    postcard.withString("orderNo", value);
                } else if ("key2".equals(key)) {
                    postcard.withString("totalMoney", value);
                } else if ("key3".equals(key)) {
                    postcard.withString("callBackUrl", value);
                } else if ("key4".equals(key)) {
                    postcard.withString("randomCode", value);
                } else if ("key5".equals(key)) {
                    postcard.withString("appId", value);
                } else if ("key6".equals(key)) {
                    postcard.withString("beneficiaryUid", value);
                } else if ("key7".equals(key)) {
                    postcard.withString("bodyStr", value);
                } else if ("key8".equals(key)) {
                    postcard.withString("subject", value);
                } else if ("key9".equals(key)) {
                    postcard.withString("disablePayway", value);
                } else if ("key10".equals(key)) {
                    postcard.withString("payorderno", value);
                } else {
                    // Values are never converted, so amounts and flags reach the target as text.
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
        return "DefrayOrderMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
