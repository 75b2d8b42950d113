/*
 * Turns a ConfigFunction plus string params into an ARouter Postcard aimed at the implementation's
 * router path.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.alibaba.android.arouter.facade.Postcard;

import java.util.Map;

public interface ActivityMapping {
    Postcard doMapping(ConfigFunction function, Map<String, String> normalParam);

    String getRouterPath();
}
