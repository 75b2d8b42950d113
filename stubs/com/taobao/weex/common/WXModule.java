// Stand-in for Weex's WXModule, the base of native modules that pages call; the engine sets its instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
