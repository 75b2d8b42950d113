/*
 * Builds a Postcard for the configured router path with an int extra "type" of 1, copies each free
 * param as a String extra under its own key, and sets an enter animation.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.R;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class DoorCarCardMapping implements ActivityMapping {

    private String mRouterPath;

    public DoorCarCardMapping(String path) {
        mRouterPath = path;
    }

    @Override
    public Postcard doMapping(ConfigFunction function, Map<String, String> normalParam) {
        Postcard postcard = ARouter.getInstance().build(getRouterPath());
        // Because the params are added afterwards, a free param keyed "type" replaces this int
        // with a String, and getInt on that key would then return its default.
        postcard.withInt("type", 1);
        //free extra param
        if (null != normalParam) {
            for (Map.Entry<String, String> stringEntry : normalParam.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                LogUtils.d("Configurable", "key= " + stringEntry.getKey() + " and value= " + stringEntry.getValue());
                postcard.withString(key, value);
            }
        }
        // The transition is set after the extras, so config_zoomin applies whatever the params
        // are. The exit argument is 0, meaning no exit animation.
        postcard.withTransition(R.anim.config_zoomin, 0);
        return postcard;
    }

    @Override
    public String getRouterPath() {
        return mRouterPath;
    }

    @Override
    public String toString() {
        return "DoorCarCardMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
