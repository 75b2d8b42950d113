/*
 * Declares the Retrofit endpoints for the account flows: password and SMS login, two forms of
 * third-party login, phone binding, registration, user lookup, image and SMS captchas, and
 * password reset. Every call except the captcha is a form-encoded POST to app.do. Its method field
 * picks the operation, and it returns an RxJava Observable of a BaseResponse wrapping LoginResp,
 * User or NoneBusiness. The captcha is a GET on complex.do that yields a Bitmap. Overloads differ
 * only in which form fields they send, so Java picks the variant from the argument list.
 */
package com.jalvono.account.service;

import android.graphics.Bitmap;

import com.jalvono.account.model.LoginResp;
import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.database.model.User;
import com.jalvono.http.converter.ImgConverterFactory;
import com.jalvono.http.converter.ResponseConverter;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface AccountApiLoader {

    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> mobilePwdLogin(@Field("method") String method,
                                                       @Field("loginType") int loginType,
                                                       @Field("account") String account,
                                                       @Field("password") String password,
                                                       @Field("deviceId") String deviceId);

    /**
     * Same request as the five-argument overload with an extra captcha field. The service picks
     * this one only when a non-empty image captcha is supplied.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> mobilePwdLogin(@Field("method") String method,
                                                       @Field("loginType") int loginType,
                                                       @Field("account") String account,
                                                       @Field("password") String password,
                                                       @Field("captcha") String captcha,
                                                       @Field("deviceId") String deviceId);

    /**
     * Logs in with a mobile number and an SMS code instead of a password. The code travels under
     * the lowercase name checkcode, while the binding and registration forms use checkCode.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> mobileCaptchaLogin(@Field("method") String method,
                                                           @Field("loginType") int loginType,
                                                           @Field("mobile") String mobile,
                                                           @Field("checkcode") String checkcode,
                                                           @Field("phoneCode") String phoneCode,
                                                           @Field("deviceId") String deviceId);

    /**
     * Third-party login that forwards uid, unionid, access_token and au_content together with a
     * numeric loginType and the device id.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> thirdLogin(@Field("method") String method,
                                                   @Field("loginType") int loginType,
                                                   @Field("uid") String uid,
                                                   @Field("unionid") String unionid,
                                                   @Field("access_token") String accessToken,
                                                   @Field("au_content") String auContent,
                                                   @Field("deviceId") String deviceId);

    /**
     * Shorter third-party form that sends only from and token besides the method. As an overload
     * it is selected by its three String parameters.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> thirdLogin(@Field("method") String method,
                                                   @Field("from") String from,
                                                   @Field("token") String token);


    /**
     * Binds a mobile number to the third-party account given by thirdUid and unionid. It returns
     * the same LoginResp shape as the login calls, so callers can chain on it the same way.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> phoneCheck(@Field("method") String method,
                                                   @Field("mobile") String mobile,
                                                   @Field("checkCode") String checkCode,
                                                   @Field("thirdUid") String thirdUid,
                                                   @Field("unionid") String unionid,
                                                   @Field("thirdType") int thirdType,
                                                   @Field("phoneCode") String phoneCode,
                                                   @Field("deviceId") String deviceId,
                                                   @Field("regType") int regType,
                                                   @Field("regOrigin") String regOrigin);

    /**
     * Registration form. regType and regOrigin are supplied by the caller along with the mobile,
     * check code, password, invite code, phoneCode and device id.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<LoginResp>> register(@Field("method") String method,
                                                 @Field("mobile") String mobile,
                                                 @Field("checkCode") String checkCode,
                                                 @Field("password") String password,
                                                 @Field("inviteCode") String inviteCode,
                                                 @Field("phoneCode") String phoneCode,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("regType") int regType,
                                                 @Field("regOrigin") String regOrigin);


    /**
     * Sends nothing but the method field, so which account is returned is not decided by anything
     * in this form.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<User>> getUserInfo(@Field("method") String method);

    @ResponseConverter(ImgConverterFactory.class)
    @Streaming
    @GET("complex.do")
    Observable<Bitmap> captcha(@Query("method") String method);

    /**
     * One SMS-code request shape shared by several flows, where only the method value differs. The
     * NoneBusiness payload means success carries no business data.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> getSmsCaptcha(@Field("method") String method,
                                                         @Field("mobile") String mobile,
                                                         @Field("phoneCode") String phoneCode,
                                                         @Field("deviceId") String deviceId);


    /**
     * Resets the password from mobile, checkCode and newPassword plus the device id. Unlike the
     * SMS request, it sends no phoneCode field.
     */
    @FormUrlEncoded
    @POST("app.do")
    Observable<BaseResponse<NoneBusiness>> forgotPwd(@Field("method") String method,
                                                     @Field("mobile") String mobile,
                                                     @Field("checkCode") String checkCode,
                                                     @Field("newPassword") String newPassword,
                                                     @Field("deviceId") String deviceId);
}
