/*
 * Page-level actions for Weex scripts: dialing, closing with a result, opening another Weex page,
 * keeping a callback, jumping to native, and requesting parameters. The last three cast the UI
 * context to WeexContentActivity and forward to its fragment, so they require the page to be
 * hosted by that activity.
 */
package com.mobile.community.weex.module;

import android.content.Intent;

import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.weex.core.WeexContentActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class WXOnPageEventModule extends WXBaseModule {


    /**
     * 拨打电话
     */
    @JSMethod(uiThread = true)
    public void phoneCall(String phoneNum) {
        // Hands the hosting Activity and the number to the app's dialing utility. This JS method
        // is declared to run on the UI thread.
        PhoneUtils.call(getActivity(),phoneNum);
    }

    /**
     * 保存全局回调
     */
    @JSMethod(uiThread = false)
    public void saveGlobalCallBack(String key, JSCallback callback) {
        ((WeexContentActivity) mWXSDKInstance.getUIContext()).getFragment().saveCallBack(callback);
    }

    /**
     * 关闭页面
     *
     * @param data 非空时作为结果回传给上个页面
     */
    @JSMethod(uiThread = false)
    public void closePage(String data) {
        if (getActivity() != null) {
            // A result is set only for non-empty data. The caller receives result code 10002 with
            // the text under the extra "key", and otherwise gets the activity's default result.
            if (!StringUtils.isEmpty(data)) {
                Intent intent = new Intent();
                intent.putExtra("key", data);
                getActivity().setResult(10002, intent);
            }

            // Finishes the page whether or not a result was set.
            getActivity().finish();

        }
    }

    /**
     * 跳转页面
     */
    @JSMethod(uiThread = false)
    public void jumpToPage(String js, String parma, String returnType) {
        // The arguments are reordered for start, which takes returnType, parma and js in that
        // order.
        WeexContentActivity.start(mWXSDKInstance.getContext(), returnType, parma, js);
    }

    /**
     * 跳转原生
     */
    @JSMethod(uiThread = false)
    public void jumpToNative(String clientPackageName) {
        ((WeexContentActivity) mWXSDKInstance.getUIContext()).getFragment().jumpToNative(clientPackageName);
    }

    /**
     * 获取参数
     */
    @JSMethod(uiThread = false)
    public void getParma() {
        ((WeexContentActivity) mWXSDKInstance.getUIContext()).getFragment().getParma();
    }

    /**
     * 分享
     */
    @JSMethod(uiThread = true)
    public void share(String parma) {

    }

}
