/*
 * Weex module that declares one JS method, getNativeConfig, which receives a callback from the
 * script.
 */
package com.mobile.community.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class WXStorageExtendModule extends WXBaseModule {

    /**
     * 获取原生配置,暂未实现
     */
    @JSMethod(uiThread = false)
    public void getNativeConfig(JSCallback callBack) {
    }


}
