/*
 * Declares Retrofit calls that each POST a form-encoded body to the same app.do path. The server
 * operation is chosen by the method field, and paging is sent as two integer fields. Each result
 * arrives as an RxJava Observable of a BaseResponse wrapper.
 */
package com.jalvono.property.service;

import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.property.model.BulletinResp;
import com.jalvono.property.model.CommunityActivityResp;
import com.jalvono.property.model.NeighborhoodListRes;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The community-activities call names its paging fields page and rows, while the other two send
 * pageIndex and pageSize, so callers pass the same two ints but the request bodies differ.
 */
public interface PropertyApiLoader {
    // 拉取邻里列表
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NeighborhoodListRes>> getNeighborhoodList(@Field("method") String method,
                                                                      @Field("pageIndex") int pageIndex,
                                                                      @Field("pageSize")int pageSize);

    // 拉取公告列表
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<BulletinResp>> getBulletin(@Field("method") String method,
                                                @Field("pageIndex") int pageIndex,
                                                @Field("pageSize")int pageSize);

    // 拉取社区活动
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<CommunityActivityResp>> getCommunityActivities(@Field("method") String method,
                                                                           @Field("page") int pageIndex,
                                                                           @Field("rows")int pageSize);
}
