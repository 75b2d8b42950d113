/*
 * Builds an ARouter Postcard for a Weex container route, forwarding each configured property as a
 * String extra. The keys "module", "file" and "jsonstring" have their own branches, but each
 * writes the value under the same name it arrived with. The net effect is that every property
 * reaches the extras under its original key. Each call creates a fresh Postcard from the path
 * fixed at construction.
 */
package com.jalvono.configurable.mapping;

import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Iterator;
import java.util.Map;

public class WeexContainerMapping implements ActivityMapping
{
    /**
     * Assigned once in the constructor; getRouterPath returns it unchanged.
     */
    private String mRouterPath;
    
    public WeexContainerMapping(String routerpath)
    {
        mRouterPath = routerpath;
    }
    
    @Override
    public Postcard doMapping(ConfigFunction confFun, Map<String, String> properties)
    {
        final Postcard res = ARouter.getInstance().build(getRouterPath());
        // Null properties give a Postcard with no module, file or jsonstring extras at all.
        if (properties != null)
        {
            Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                LogUtils.d("Configurable", "key= " + entry.getKey() + " and value= " + entry.getValue());
                // Example: {"module":"home","file":"index.js"} yields module="home" and
                // file="index.js", exactly as the else branch would.
                if ("module".equals(key))
                {
                    res.withString("module", val);
                }
                else if ("file".equals(key))
                {
                    res.withString("file", val);
                }
                else if ("jsonstring".equals(key))
                {
                    res.withString("jsonstring", val);
                }
                else
                {
                    // Keys outside the three named ones are still forwarded, so the container
                    // receives any extra parameters the configuration supplies.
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
        return "WeexContainerMapping{" + "mRouterPath='" + mRouterPath + '\'' + '}';
    }
}
