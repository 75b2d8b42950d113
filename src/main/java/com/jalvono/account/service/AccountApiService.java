/*
 * Implements the account service on top of the Retrofit loader. It RSA-encrypts sensitive
 * arguments with an embedded public key, calls the matching endpoint with a method name and the
 * device id, and unwraps the BaseResponse through observeAgileFlat. The login, binding and
 * registration flows chain a second request: when a LoginResp arrives on an IO thread, its access
 * token and uid go into the shared HttpRequestCache singleton. The user-info request is then
 * issued and its BaseResponse is flattened to a User on the main thread. The captcha image skips
 * unwrapping and only switches threads. ARouter registers the class by path, so callers can reach
 * it through IAccountApiService.
 */
package com.jalvono.account.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalvono.account.api.IAccountApiService;
import com.jalvono.account.model.LoginResp;
import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.commonmodel.NoneBusiness;
import com.jalvono.database.model.User;
import com.jalvono.http.HttpAgileInterceptor;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.loader.AgileBusinessFlat;
import com.jalvono.http.loader.BaseApiService;
import com.jalvono.library.utils.DeviceUtils;
import com.jalvono.utils.RSAUtils;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * ARouter maps this path to the class so other modules can obtain the service without referencing
 * it directly.
 */
@Route(name = "account api service", path = "/account/apiService")
public class AccountApiService extends BaseApiService implements IAccountApiService {

    /**
     * Created once per service instance from the shared Retrofit manager when the object is
     * constructed. Every method below sends its request through this proxy.
     */
    private AccountApiLoader mAccountApiLoader = RetrofitServiceManager.getInstance().create(AccountApiLoader.class);

    // 登录
    private static final String METHOD_LOGIN = "account.login.doLogin";
    // 三方登录
    private static final String METHOD_LOGIN_THIRD = "account.login.loginByThird";

    // 图片验证码
    private static final String METHOD_GET_CAPTCHA = "account.login.captcha";
    /**
     * These strings fill the method form field. Because nearly every call posts to the same app.do
     * path, this value is what tells the requests apart.
     */
    private static final String METHOD_FORGOT_PWD_SMS_CAPTCHA = "account.password.sendCheckCode";
    private static final String METHOD_FORGOT_PWD = "account.password.findPassword";
    private static final String METHOD_LOGIN_SMS_CAPTCHA = "account.login.sendMobileLoginCheckCode";
    private static final String METHOD_REGISTER = "account.register.reg";
    private static final String METHOD_PHONE_CHECK = "account.banding.bandingMobileForThird";
    private static final String METHOD_PHONE_CHECK_SMS_CAPTCHA = "account.banding.sendBandingMobileCheckCode";
    private static final String METHOD_REGISTER_SMS_CAPTCHA = "account.register.sendRegCheckCode";
    // 获取登录用户信息
    private static final String METHOD_GET_USERINFO = "base.customerservice.getCustomerInfo";

    // RSA公钥
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrpkzZjqRT+0PdhEuwKV3BATHi\n" +
            "E+u7UtKZwnQdDLan+kf9/BKCgc11HpmfpLqcL1RGOyGsveat7bXG7pOBMLPlz9R6\n" +
            "p49aue6n/tcUZAmZwgYZ/+i+ttwfoHMNZ5blLneDkH6xs//2cfwRFqSy68lSNJIF\n" +
            "j05oRKEQOS4ruWe9MwIDAQAB";


    private String TAG = HttpAgileInterceptor.class.getSimpleName();

    @Override
    public void init(Context context) {
    }

    /**
     * Encrypts one value with the embedded key via RSAUtils. On any exception it prints the stack
     * trace and returns null, so the caller carries on with a null value instead of failing.
     */
    public String encrypt(String source) {
        try {
            return RSAUtils.encryptByPublicKey(source, RSA_PUBLIC_KEY);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Observable<LoginResp> mobilePwdLogin(String account, String password){
        String accountEncrypted = account;
        String passwordEncrypted = password;
        // Both credentials are encrypted, and loginType 1 is sent with METHOD_LOGIN, the same pair
        // loginAndGetUserInfo uses.
        accountEncrypted = encrypt(accountEncrypted);
        passwordEncrypted = encrypt(passwordEncrypted);
        // Returns just the LoginResp. Unlike loginAndGetUserInfo, it stores no token and fetches
        // no user.
        return observeAgileFlat(mAccountApiLoader.mobilePwdLogin(METHOD_LOGIN, 1, accountEncrypted, passwordEncrypted, DeviceUtils.getDeviceId()));
    }

    @Override
    public Observable<User> thirdLogin(int loginType, String uid, String unionid, String accessToken, String auContent) {
        // The loginType comes from the caller and is sent with METHOD_LOGIN. In the chain,
        // observeOn(io) before flatMap moves the cache writes and the creation of the second
        // request off the main thread. observeOn(mainThread) before map delivers the User on the
        // main thread.
        return observeAgileFlat(mAccountApiLoader.thirdLogin(METHOD_LOGIN, loginType, uid, unionid, accessToken, auContent, DeviceUtils.getDeviceId()))
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                        // The token and uid are written before the user-info call is built. That
                        // call sends only the method name.
                        HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                        HttpRequestCache.getInstance().setUid(loginResp.getUid());
                        return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<>());
    }

    @Override
    public Observable<User> loginAndGetUserInfo(String account, String password, String captcha) {
        String accountEncrypted = account;
        String passwordEncrypted = password;
        accountEncrypted = encrypt(accountEncrypted);
        passwordEncrypted = encrypt(passwordEncrypted);
        // TextUtils.isEmpty is true for both null and "", so either selects the overload without a
        // captcha field. Any other value, such as "7k3q", takes the six-argument overload and is
        // sent as given, not encrypted.
        if (TextUtils.isEmpty(captcha)) {
            return observeAgileFlat(mAccountApiLoader.mobilePwdLogin(METHOD_LOGIN, 1, accountEncrypted, passwordEncrypted, DeviceUtils.getDeviceId()))
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                        @Override
                        public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                            if (loginResp != null) {
                                HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                                HttpRequestCache.getInstance().setUid(loginResp.getUid());
                                return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new AgileBusinessFlat<>());
        } else {
            // Same chain as the branch above. Only the login request differs, by carrying the
            // captcha.
            return observeAgileFlat(mAccountApiLoader.mobilePwdLogin(METHOD_LOGIN, 1, accountEncrypted, passwordEncrypted, captcha, DeviceUtils.getDeviceId()))
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                        @Override
                        public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                            if (loginResp != null) {
                                HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                                HttpRequestCache.getInstance().setUid(loginResp.getUid());
                                return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new AgileBusinessFlat<>());
        }
    }

    @Override
    public Observable<User> smsCaptchaLoginAndGetUserInfo(String mobile, String checkcode, String phoneCode) {
        // mobile, phoneCode and checkcode are all encrypted, and loginType 2 rather than 1 is sent
        // with the same METHOD_LOGIN.
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        checkcode = encrypt(checkcode);
        return observeAgileFlat(mAccountApiLoader.mobileCaptchaLogin(METHOD_LOGIN, 2, mobile, checkcode, phoneCode, DeviceUtils.getDeviceId()))
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                        HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                        HttpRequestCache.getInstance().setUid(loginResp.getUid());
                        return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<>());
    }

    @Override
    public Observable<User> thirdLoginAndGetUserInfo(String from, String token) {
        // Uses METHOD_LOGIN_THIRD with the three-field overload, whereas thirdLogin sends
        // METHOD_LOGIN with the provider's ids and token.
        return observeAgileFlat(mAccountApiLoader.thirdLogin(METHOD_LOGIN_THIRD, from, token))
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {

                        HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                        HttpRequestCache.getInstance().setUid(loginResp.getUid());
                        return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<>());
    }

    @Override
    public Observable<User> phoneCheck(String mobile, String checkCode, String uid, String unionid, int thirdType, String phoneCode) {
        // RSA加密
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        // Only mobile, phoneCode and checkCode are encrypted. uid and unionid go as given, regType
        // is fixed at 1, and regOrigin is a fixed string literal.
        checkCode = encrypt(checkCode);

        return observeAgileFlat(mAccountApiLoader.phoneCheck(METHOD_PHONE_CHECK, mobile, checkCode, uid, unionid, thirdType, phoneCode, DeviceUtils.getDeviceId(), 1, "雅管家"))
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                        HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                        HttpRequestCache.getInstance().setUid(loginResp.getUid());
                        return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<>());
    }

    @Override
    public Observable<User> registerAndGetUserInfo(String mobile, String checkCode, String password, String inviteCode, String phoneCode) {
        // RSA加密
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        password = encrypt(password);
        checkCode = encrypt(checkCode);

        // The password is encrypted too, but inviteCode is sent as given. The result then follows
        // the same token-store-then-user-info chain as the logins.
        return observeAgileFlat(mAccountApiLoader.register(METHOD_REGISTER, mobile, checkCode, password, inviteCode, phoneCode, DeviceUtils.getDeviceId(), 1, "雅管家"))
                .observeOn(Schedulers.io())
                .flatMap(new Function<LoginResp, ObservableSource<BaseResponse<User>>>() {
                    @Override
                    public ObservableSource<BaseResponse<User>> apply(LoginResp loginResp) throws Exception {
                        HttpRequestCache.getInstance().setAccessToken(loginResp.getAccessToken());
                        HttpRequestCache.getInstance().setUid(loginResp.getUid());
                        return mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new AgileBusinessFlat<>());
    }

    @Override
    public Observable<User> getUserInfo() {
        // A single unwrapped request with no cache updates, unlike the chained flows above.
        return observeAgileFlat(mAccountApiLoader.getUserInfo(METHOD_GET_USERINFO));
    }

    @Override
    public Observable<Bitmap> captcha() {
        // Returns the raw Bitmap without observeAgileFlat, so it sets its own threads. The
        // streaming request and its disposal both run on the IO scheduler, and the image arrives
        // on the main thread.
        return mAccountApiLoader.captcha(METHOD_GET_CAPTCHA)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NoneBusiness> getSmsCaptcha(String mobile, String phoneCode) {
        // RSA加密
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        // Sends METHOD_FORGOT_PWD_SMS_CAPTCHA, the code request for the password-reset flow. The
        // three methods below differ from this one only in the method constant.
        return observeAgileFlat(mAccountApiLoader.getSmsCaptcha(METHOD_FORGOT_PWD_SMS_CAPTCHA, mobile, phoneCode, DeviceUtils.getDeviceId()));
    }

    @Override
    public Observable<NoneBusiness> getSmsCaptchaInLogin(String mobile, String phoneCode) {
        // RSA加密
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        // Requests the SMS code used by smsCaptchaLoginAndGetUserInfo.
        return observeAgileFlat(mAccountApiLoader.getSmsCaptcha(METHOD_LOGIN_SMS_CAPTCHA, mobile, phoneCode, DeviceUtils.getDeviceId()));
    }

    @Override
    public Observable<NoneBusiness> getSmsCaptchaInRegister(String mobile, String phoneCode) {
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        // Requests the SMS code that registerAndGetUserInfo later submits as checkCode.
        return observeAgileFlat(mAccountApiLoader.getSmsCaptcha(METHOD_REGISTER_SMS_CAPTCHA, mobile, phoneCode, DeviceUtils.getDeviceId()));
    }

    @Override
    public Observable<NoneBusiness> getSmsCaptchaInPhoneCheck(String mobile, String phoneCode) {
        mobile = encrypt(mobile);
        phoneCode = encrypt(phoneCode);
        // Requests the SMS code that phoneCheck later submits for binding.
        return observeAgileFlat(mAccountApiLoader.getSmsCaptcha(METHOD_PHONE_CHECK_SMS_CAPTCHA, mobile, phoneCode, DeviceUtils.getDeviceId()));
    }

    @Override
    public Observable<NoneBusiness> forgotPwd(String mobile, String checkCode, String newPassword)  {
        mobile = encrypt(mobile);
        newPassword = encrypt(newPassword);
        checkCode = encrypt(checkCode);
        // All three inputs are encrypted before the reset request. The device id is read fresh
        // from DeviceUtils, as in every call here.
        return observeAgileFlat(mAccountApiLoader.forgotPwd(METHOD_FORGOT_PWD, mobile, checkCode, newPassword, DeviceUtils.getDeviceId()));
    }
}
