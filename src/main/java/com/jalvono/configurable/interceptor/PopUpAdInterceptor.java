/*
 * Intercepts the function linked to code "T80004" by requesting a popup ad from the ad service and
 * consuming the action at once; other codes go on down the chain. The request runs asynchronously,
 * so doInterceptor returns true before any response arrives, and the chain is never resumed for
 * this code.
 */
package com.jalvono.configurable.interceptor;

import android.content.Context;
import android.content.Intent;

import com.jalvono.advertisement.model.PopupAdResp;
import com.jalvono.advertisement.service.AdApiService;
import com.jalvono.configurable.R;
import com.jalvono.configurable.core.ActionInvocation;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * @describe 弹窗广告的拦截器
 */
public class PopUpAdInterceptor implements Interceptor {

    /**
     * Created lazily by getAdApiLoader and reused for later clicks on the same interceptor
     * instance.
     */
    private AdApiService mAdApiLoader;

    @Override
    public boolean doInterceptor(ActionInvocation actionInvocation, final Context context, final ConfigFunction configFunction, Intent intent) {
        LogUtils.d("Interceptor", "PopUpAdInterceptor.doInterceptor()");
        // Calling equals on the constant keeps a null link page code from throwing.
        if ("T80004".equals(configFunction.getLinkPageCode())) {
            getAdApiLoader().getPopupAd().subscribe(new Consumer<PopupAdResp>() {
                @Override
                public void accept(final PopupAdResp popupAdResp) throws Exception {

                    return;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.d("Interceptor", "PopUpAdInterceptor getPopupAd failed: " + throwable);
                    // Business errors were already shown by AgileBusinessFlat.
                    if (!(throwable instanceof AgileBusinessException)) {
                        // Other failures, such as network errors, show a generic error toast on
                        // the context captured when the click happened.
                        ToastUtils.showErrorToast(context, R.string.network_error_tips);
                    }
                    return;
                }
            });
            return true;
        }
        return actionInvocation.onNext(context, configFunction, intent);
    }

    private AdApiService getAdApiLoader() {
        if (mAdApiLoader == null) {
            mAdApiLoader = new AdApiService();
        }
        return mAdApiLoader;
    }

}
