/*
 * Builds a Postcard for the configured router path and copies the free params onto it as String
 * extras, renaming "key1", "key2" and "key3" to operate_way, displey_ble_visitor_auth and
 * auth_times. Other keys are kept, and the ConfigFunction is not used.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class ElectronicDoorCardMapping implements ActivityMapping {
    private String mRouterPath;

    public ElectronicDoorCardMapping(String path) {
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
                // Each entry is logged through LogUtils.e here, where the sibling mappings use
                // LogUtils.d.
                LogUtils.e("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                // For example, {"key3": "5"} yields auth_times = "5".
                if ("key1".equals(key)) {
                    postcard.withString("operate_way", value);
                } else if ("key2".equals(key)) {
                    // Extra names are matched by exact string, so this spelling must agree with
                    // the key the target page reads.
                    postcard.withString("displey_ble_visitor_auth", value);
                } else if ("key3".equals(key)) {
                    postcard.withString("auth_times", value);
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
        return "ElectronicDoorCardMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
