/*
 * Lets Weex scripts write debug logs under the tag "weex" and show a toast. Both JS methods run
 * off the UI thread and forward to the app's utilities.
 */
package com.mobile.community.weex.module;

import android.widget.Toast;

import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.taobao.weex.annotation.JSMethod;

public class WXLogExtendModule extends WXBaseModule {

    private static Toast toast;

    /**
     * 打印js日志
     */
    @JSMethod(uiThread = false)
    public void log(String msg) {
        LogUtils.d("weex", msg);
    }

    /**
     * 显示toast
     *
     * @param msg      提示内容
     * @param duration 未使用
     */
    @JSMethod(uiThread = false)
    public void toast(String msg, int duration) {
        // The application context is passed instead of the page's context, so the toast holds no
        // reference to the page.
        ToastUtils.showNormalToast(getContext().getApplicationContext(), msg);


    }

}
