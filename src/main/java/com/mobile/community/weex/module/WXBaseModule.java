/*
 * Base class for the Weex modules below. It gives them the instance's Context and its UI context
 * cast to Activity.
 */
package com.mobile.community.weex.module;

import android.app.Activity;
import android.content.Context;

import com.taobao.weex.common.WXModule;

public class WXBaseModule extends WXModule {

    public Context getContext() {
        return mWXSDKInstance.getContext();
    }

    public Activity getActivity() {
        return (Activity) mWXSDKInstance.getUIContext();
    }

}
