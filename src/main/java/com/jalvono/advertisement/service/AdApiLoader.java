/*
 * Declares the Retrofit endpoints for advertisements. Every call posts a form-encoded body to the
 * same app.do path, and the server tells the operations apart only by the method field. Each call
 * returns an RxJava Observable of the wrapped BaseResponse.
 */
package com.jalvono.advertisement.service;

import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.model.PopupAdResp;
import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.commonmodel.NoneBusiness;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdApiLoader {

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<AdResp>> getAd(@Field("method") String method, @Field("appId") int appId, @Field("communityId") int communityId);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<PopupAdResp>> getPopupAd(@Field("method") String method);

    /**
     * Reports a click on a regular ad. The NoneBusiness response carries no payload of its own.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> adClick(@Field("method") String method, @Field("adId") int adId, @Field("code") String code, @Field("sourceType") int sourceType,
                                                   @Field("phoneModel") String phoneModel, @Field("phoneEncoding") String phoneEncoding);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> popupAdClick(@Field("method") String method, @Field("popMsgId") int popMsgId);
}
