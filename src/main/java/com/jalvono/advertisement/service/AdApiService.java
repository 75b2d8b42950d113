/*
 * Wraps AdApiLoader so callers receive the payload itself. Each call passes a fixed server method
 * name to the loader, and the inherited observeAgileFlat turns the BaseResponse stream into a
 * stream of its payload. The two fetch calls add side effects inside map, so these run only after
 * subscription and only when a payload arrives. The ad fetch stores the response in AdManager and
 * starts the launch-ad download. The popup fetch opens the popup screen.
 */
package com.jalvono.advertisement.service;

import android.content.Intent;

import com.jalvono.advertisement.AdManager;
import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.model.PopupAdResp;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.loader.BaseApiService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class AdApiService extends BaseApiService {

    private static final String METHOD_ADVERTISEMENTS = "base.AdvertisementService.advertisements";
    private static final String METHOD_GET_POPUP_AD = "base.msgPush.findPopMsgList";
    private static final String METHOD_AD_CLICK = "base.AdvertisementService.adClick";
    private static final String METHOD_POPUP_AD_CLICK = "base.msgPush.clickPopMsg";

    /**
     * Built once per service instance from the shared Retrofit manager.
     */
    private AdApiLoader mAdApiLoader = RetrofitServiceManager.getInstance().create(AdApiLoader.class);

    public Observable<AdResp> getAd() {

        // Sends a fixed appId of 10. The community id is read when getAd() is called, not when the
        // Observable is subscribed.
        return observeAgileFlat(mAdApiLoader.getAd(METHOD_ADVERTISEMENTS, 10, HttpRequestCache.getInstance().getCommunityId()))
                .map(new Function<AdResp, AdResp>() {
                    @Override
                    public AdResp apply(AdResp adResp) throws Exception {
                        AdManager.getInstance().setAdResp(adResp);
                        AdManager.getInstance().downloadLanuchAd();
                        return adResp;
                    }
                });
    }

    public Observable<PopupAdResp> getPopupAd() {

        return observeAgileFlat(mAdApiLoader.getPopupAd(METHOD_GET_POPUP_AD))
                .map(new Function<PopupAdResp, PopupAdResp>() {
                    @Override
                    public PopupAdResp apply(PopupAdResp popupAdResp) throws Exception {
                        // Only the info list is serialized to JSON for the route.
                        // FLAG_ACTIVITY_NEW_TASK lets navigation start an activity from a context
                        // that is not an activity.
                        ARouter.getInstance()
                                .build("/baseLib/pop_ad")
                                .withString("pop_ad_data_json", new Gson().toJson(popupAdResp.getInfos()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                        return popupAdResp;
                    }
                });
    }

    public Observable<NoneBusiness> adClick(int adId, String code, String phoneModel, String phoneEncoding) {
        // sourceType is always sent as 1 for clicks reported through this method.
        return observeAgileFlat(mAdApiLoader.adClick(METHOD_AD_CLICK, adId, code, 1, phoneModel, phoneEncoding));
    }

    public Observable<NoneBusiness> popupAdClick(int popMsgId) {
        return observeAgileFlat(mAdApiLoader.popupAdClick(METHOD_POPUP_AD_CLICK, popMsgId));
    }
}
