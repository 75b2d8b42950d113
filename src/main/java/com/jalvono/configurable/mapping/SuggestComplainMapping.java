/*
 * Builds an ARouter Postcard for a suggestion or complaint route. It attaches the whole
 * ConfigFunction as a Parcelable and forwards the properties as String extras, with "key1" renamed
 * to "suggestionType". Each call builds a new Postcard from the path stored at construction.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Iterator;
import java.util.Map;

public class SuggestComplainMapping implements ActivityMapping
{
    /**
     * Set only in the constructor; doMapping reads it through getRouterPath.
     */
    private String mRouterPath;

    public SuggestComplainMapping(String routerPath) {
        mRouterPath = routerPath;
    }

    @Override
    public Postcard doMapping(ConfigFunction confFun, Map<String, String> properties) {
        Postcard res = ARouter.getInstance().build(getRouterPath());
        // The full config object is passed under "configFunBean", which relies on ConfigFunction
        // being Parcelable. A null confFun is passed through as the extra's value.
        res.withParcelable("configFunBean",confFun);
        if(properties!=null) {

            Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String val =entry.getValue();
                LogUtils.d("Configurable", "key= " + entry.getKey() + " and value= " + entry.getValue());
                // Example: {"key1":"complain"} becomes suggestionType="complain". Other keys keep
                // their names.
                if("key1".equals(key)){
                    res.withString("suggestionType",val);
                }else{
                    res.withString(key, val);
                }
            }
        }
        return res;
    }

    @Override
    public String getRouterPath() {
        return mRouterPath;
    }

    @Override
    public String toString() {
        return "SuggestComplainMapping{" +
                "mRouterPath='" + mRouterPath + '\'' +
                '}';
    }
}
