/*
 * Turns a configured function into a navigation. init builds one ActivityMapping per key of
 * ConfigurableManager.activityMappingIndex, then clears both indexes. execute parses the
 * function's params JSON into a string map, looks up the mapping by the link page code, asks it
 * for a Postcard and navigates with it.
 */
package com.jalvono.configurable.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.mapping.ActivityMapping;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultConfigClickAction implements ConfigClickAction {

    private Map<String, ActivityMapping> mActivityMapping = new LinkedHashMap<String, ActivityMapping>();

    @Override
    public void init() {
        if (!ConfigurableManager.activityMappingIndex.isEmpty()) {
            // The local map is emptied only when the index has entries, so an init after the index
            // was cleared keeps the mappings built earlier.
            mActivityMapping.clear();
            for (Map.Entry<String, Class<? extends ActivityMapping>> entry : ConfigurableManager.activityMappingIndex.entrySet()) {
                Class<? extends ActivityMapping> clazz = entry.getValue();
                try {
                    // Each mapping class needs a public constructor taking one String, here the
                    // value routersMappingIndex holds under the same key.
                    final ActivityMapping activityMapping = (ActivityMapping) clazz.getConstructor(String.class).newInstance(ConfigurableManager.routersMappingIndex.get(entry.getKey()));
                    LogUtils.d("Configurable", "add ActivityMapping " + clazz.getName());
                    ((Map) mActivityMapping).put(entry.getKey(), activityMapping);
                    LogUtils.d("Configurable", "ActivityMapping " + activityMapping.toString());
                } catch (Exception ex) {
                    // A failing class aborts init before the indexes are cleared, leaving the
                    // mappings built so far in place.
                    throw new RuntimeException("Configurable init activityMapping error! name = [" + clazz.getName() + "], reason = [" + ex.getMessage() + "]");
                }
            }
            ConfigurableManager.activityMappingIndex.clear();
            ConfigurableManager.routersMappingIndex.clear();
        }
    }

    @Override
    public boolean execute(Context context, ConfigFunction func, Intent intent) {
        LogUtils.e("DefaultConfigClickAction:", " execute()");
        Map<String, String> paramMap = null;
        String strLinkPageCode = func.getLinkPageCode();
        // A null or empty link page code has nowhere to go, so execute returns at once without
        // parsing params.
        if (TextUtils.isEmpty(strLinkPageCode)) {
            return true;
        }

        String strParams = func.getParams();
        if (!TextUtils.isEmpty(strParams)) {
            try {
                // Example: params {"id":"7"} gives a map from id to 7; malformed JSON is logged,
                // paramMap stays null, and the mapping is still called with null.
                paramMap = new Gson().fromJson(strParams, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Exception ex) {
                LogUtils.e("Configurable", "parser server param json error " + strParams);
                ex.printStackTrace();
            }
        }
        if (null == mActivityMapping) {
            return true;
        }
        ActivityMapping activityMapping = mActivityMapping.get(strLinkPageCode);
        // A code with no mapping is logged and still counted as handled.
        if (null == activityMapping) {
            LogUtils.e("Configurable", "cannot find linkPageCode:%s ActivityMapping", strLinkPageCode);
            return true;
        }
        Postcard postcard = activityMapping.doMapping(func, paramMap);
        // A mapping may return null to skip navigation; with a context the navigation starts from
        // it, otherwise the no-argument navigation is used.
        if (postcard != null) {
            if (context != null)
                postcard.navigation(context);
            else
                postcard.navigation();
        }
        // Every path through execute returns true, so a caller cannot tell a navigation from a
        // skipped one by the result.
        return true;
    }
}
