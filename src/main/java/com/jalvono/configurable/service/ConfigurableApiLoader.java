/*
 * Declares the Retrofit endpoints of the configuration service. Both are form-encoded POSTs to
 * app.do, and the server operation is picked by the "method" field rather than by the path. Each
 * call returns an RxJava Observable of the wrapped server response.
 */
package com.jalvono.configurable.service;

import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.configurable.model.ConfigAppResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConfigurableApiLoader {

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<ConfigAppResp>> getConfigApp(@Field("method") String method, @Field("communityId") int communityId, @Field("adAppInfoId") int adAppInfoId, @Field("appCode") String appCode, @Field("versionNo") int versionNo);

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> configFuncClick(@Field("method") String method, @Field("funcCode") String funcCode, @Field("source") int source, @Field("phoneModel") String phoneModel, @Field("phoneEncoding") String phoneEncoding);

}
