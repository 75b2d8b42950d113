/*
 * Builds an ARouter Postcard for the route path given at construction and copies the configured
 * string properties into it as String extras. Two generic keys are renamed to the extra names this
 * route reads, and every other key passes through unchanged. Each call starts a fresh Postcard, so
 * calls share no state beyond the stored path.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Iterator;
import java.util.Map;

public class RechargeCarCardMapping implements ActivityMapping
{
    /**
     * Set once by the constructor and never changed; doMapping builds its Postcard from it through
     * getRouterPath.
     */
    private String mRouterPath;
    
    public RechargeCarCardMapping(String routerpath)
    {
        mRouterPath=routerpath;
    }
    
    @Override
    public Postcard doMapping(ConfigFunction confFun, Map<String, String> properties)
    {
        // A new Postcard is built on every call, so extras from one mapping never leak into the
        // next.
        final Postcard res = ARouter.getInstance().build(getRouterPath());
        // With a null map the result carries only the route path and no extras.
        if (properties != null)
        {

            // Entries are handled in the map's own iteration order. Both "key1" and a literal
            // "cardnumber" key write the same extra, so the entry that comes later in iteration
            // order keeps its value.
            Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                // Logs every key and value, unfiltered, under the tag "Configurable".
                LogUtils.d("Configurable", "key= " + entry.getKey() + " and value= " + entry.getValue());
                // Example: {"key1":"6222","key2":"A"} yields the extras cardnumber="6222" and
                // CARD_TYPE="A". The generic names key1 and key2 are not added themselves.
                if ("key1".equals(key))
                {
                    res.withString("cardnumber", val);
                }
                else if ("key2".equals(key))
                {
                    res.withString("CARD_TYPE", val);
                }
                else
                {
                    res.withString(key, val);
                }
            }
        }
        return res;
    }
    
    @Override
    public String getRouterPath()
    {
        return mRouterPath;
    }
    
    @Override
    public String toString()
    {
        return "RechargeCarCardMapping{" + "mRouterPath='" + mRouterPath + '\'' + '}';
    }
}
