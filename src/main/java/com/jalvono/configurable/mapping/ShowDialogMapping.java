/*
 * Builds an ARouter Postcard that asks its route to display a dialog. It marks the request with
 * the integer extra showType=2 and copies the configured properties in as String extras, renaming
 * "key1" to "content". The route path is fixed per instance, and each call returns an independent
 * Postcard.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Iterator;
import java.util.Map;

public class ShowDialogMapping implements ActivityMapping
{
    /**
     * Immutable after construction; getRouterPath exposes it, and doMapping uses it as the build
     * target.
     */
    private String mRouterPath;
    
    public ShowDialogMapping(String routerpath)
    {
        mRouterPath = routerpath;
    }
    
    @Override
    public Postcard doMapping(ConfigFunction confFun, Map<String, String> properties)
    {
        final Postcard res = ARouter.getInstance().build(getRouterPath());
        // showType is written before the properties. A property literally named "showType" would
        // later be stored as a String under the same Bundle key and replace this int.
        res.withInt("showType", 2);
        
        // A null map still gives a usable Postcard carrying the path and showType=2.
        if (properties != null)
        {
            Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                // Every pair, including its value, is written to the debug log.
                LogUtils.d("Configurable", "key= " + entry.getKey() + " and value= " + entry.getValue());
                // Example: {"key1":"Saved","x":"1"} becomes content="Saved" and x="1", alongside
                // showType=2.
                if ("key1".equals(key))
                {
                    res.withString("content", val);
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
        return "ShowDialogMapping{" + "mRouterPath='" + mRouterPath + '\'' + '}';
    }
}
