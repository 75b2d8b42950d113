/*
 * Declares the Retrofit endpoints the service layer calls. Every call is a form-encoded POST to
 * the same relative path "app.do", and the server operation is picked by the "method" form field
 * rather than by the URL. Each method returns an RxJava Observable of a BaseResponse wrapping the
 * expected payload type. MainApiService creates an instance through RetrofitServiceManager and
 * supplies the method names.
 */
package com.jalvono.community.service;

import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.community.model.CommunityDetailResp;
import com.jalvono.community.model.DelayAccessTokenResp;
import com.jalvono.community.model.HeadlineResp;
import com.jalvono.community.model.MsgCountResp;
import com.jalvono.community.model.UpgradeResp;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.mobile.community.bean.activity.NewsInfoRes;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainApiLoader {
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> activeUser(@Field("method") String method);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<DelayAccessTokenResp>> delayAccessToken(@Field("method") String method);

    /**
     * Sends the version, the package name and an integer os code as extra form fields next to the
     * method name.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<UpgradeResp>> upgrade(@Field("method") String method, @Field("ver") String ver, @Field("packageName") String packageName, @Field("os") int os);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<CommunityDetailResp>> getCommunityDetail(@Field("method") String method);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<HeadlineResp>> getHeadLine(@Field("method") String method);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<MsgCountResp>> getMsgCount(@Field("method") String method);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<UserConfOrderResp>> getUserConfOrder(@Field("method") String method);

    /**
     * Shares its server method with saveUserCardOrder in MainApiService; the integer type field
     * tells the server which list the comma-joined topFuncIds string belongs to.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> saveUserConfOrder(@Field("method") String method, @Field("type") int type, @Field("topFuncIds") String topFuncIds);


    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> saveUserCardOrder(@Field("method") String method, @Field("type") int type, @Field("cardIds") String cardIds);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NewsInfoRes>> searchMessage(@Field("method") String method, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("msgContain") String msgContain);


    /**
     * Retrofit encodes a List field as one repeated msgIds form pair per element.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NewsInfoRes>> markMessageRead(@Field("method") String method, @Field("msgIds") List<String> msgIds);

}
