/*
 * Retrofit GET to app.do under the base URL; getAuthorityConnect("x") requests app.do?method=x and
 * emits the wrapped AuthorityConnect.
 */
package com.jalvono.http.loader;

import com.jalvono.commonmodel.AuthorityConnect;
import com.jalvono.commonmodel.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AuthConnectApiLoader {

  @GET("app.do")
  Observable<BaseResponse<AuthorityConnect>> getAuthorityConnect(@Query("method") String method);
}
