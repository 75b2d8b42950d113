/*
 * Declares the account operations offered as an ARouter provider, each returning its result
 * through an RxJava Observable. The login, third-party, phone-binding and registration variants
 * emit a User, while mobilePwdLogin emits the raw LoginResp. The captcha-code requests and the
 * password reset emit NoneBusiness. The SMS-code requests take the same mobile and phoneCode pair
 * and differ only in the flow they serve.
 */
package com.jalvono.account.api;

import android.graphics.Bitmap;

import com.jalvono.account.model.LoginResp;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.database.model.User;
import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 账号服务（ARouter 路径 /account/apiService）：登录、注册、找回密码与用户信息
 */
public interface IAccountApiService extends IProvider {

    /**
     * 账号密码登录（loginType 1）
     */
    Observable<LoginResp> mobilePwdLogin(String account, String password);

    /**
     * 三方登录（loginType 101 QQ / 102 微信 / 103 微博）后取用户信息
     */
    Observable<User> thirdLogin(int loginType, String uid, String unionid, String accessToken, String auContent);

    /**
     * 账号密码登录后取用户信息，captcha 为空时不带图形验证码
     */
    Observable<User> loginAndGetUserInfo(String account, String password, String captcha);

    /**
     * 短信验证码登录（loginType 2）后取用户信息
     */
    Observable<User> smsCaptchaLoginAndGetUserInfo(String mobile, String checkcode, String phoneCode);

    /**
     * 凭三方令牌登录后取用户信息
     */
    Observable<User> thirdLoginAndGetUserInfo(String from, String token);

    /**
     * 三方账号绑定手机号后取用户信息
     */
    Observable<User> phoneCheck(String mobile, String checkCode, String uid, String unionid, int thirdType, String phoneCode);

    /**
     * 注册后取用户信息
     */
    Observable<User> registerAndGetUserInfo(String mobile, String checkCode, String password, String inviteCode, String phoneCode);

    /**
     * Emits the same User type as the login variants but takes no credentials.
     */
    Observable<User> getUserInfo();

    /**
     * 图形验证码
     */
    Observable<Bitmap> captcha();

    /**
     * 找回密码的短信验证码
     */
    Observable<NoneBusiness> getSmsCaptcha(String mobile, String phoneCode);

    /**
     * SMS code for the login flow, with the same arguments as getSmsCaptcha.
     */
    Observable<NoneBusiness> getSmsCaptchaInLogin(String mobile, String phoneCode);

    /**
     * SMS code for the registration flow, with the same arguments.
     */
    Observable<NoneBusiness> getSmsCaptchaInRegister(String mobile, String phoneCode);

    /**
     * SMS code for the phone-binding flow of a third-party account.
     */
    Observable<NoneBusiness> getSmsCaptchaInPhoneCheck(String mobile, String phoneCode);

    /**
     * 找回密码
     */
    Observable<NoneBusiness> forgotPwd(String mobile, String checkCode, String newPassword);
}
