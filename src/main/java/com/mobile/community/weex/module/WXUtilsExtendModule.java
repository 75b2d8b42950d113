/*
 * Lets Weex scripts dial a number by passing it, together with the hosting Activity, to the app's
 * dialing utility.
 */
package com.mobile.community.weex.module;

import com.mobile.community.utils.PhoneUtils;
import com.taobao.weex.annotation.JSMethod;

public class WXUtilsExtendModule extends WXBaseModule {

    /**
     * 拨打电话
     *
     * @param telNo 电话号码
     */
    @JSMethod (uiThread = false)
    public void  callPhone(String telNo){
        PhoneUtils.call(getActivity(),telNo);
    }
}
