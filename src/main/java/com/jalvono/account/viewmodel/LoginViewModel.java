/*
 * Backs a login screen through data binding: bound fields hold the phone, password and image
 * captcha, listener factories handle taps, and results come back as observable flags. A password
 * login checks the inputs and protocol consent, calls the account service, and on success hands
 * the user to onLoginSuccess and closes the screen. Certain business error codes switch the form
 * into captcha mode, and from then on a captcha is required for every attempt. Third-party sign-in
 * goes through UMShareAPI, whose callback maps the platform to a numeric type and calls
 * thirdLogin. thirdLogin either logs the user in or routes to phone verification, and third-party
 * results arrive only through onActivityResult.
 */
package com.jalvono.account.viewmodel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.account.R;
import com.jalvono.account.service.AccountApiService;
import com.jalvono.database.model.User;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.library.BaseApplication;
import com.jalvono.library.widget.EditTxtWithDelete;
import com.jalvono.utils.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginViewModel extends BaseLoginViewModel {

    private static final String TAG = LoginViewModel.class.getSimpleName();

    /**
     * Two-way bound inputs that start null, which TextUtils.isEmpty treats the same as empty.
     */
    public final ObservableField<String> mPhoneNum = new ObservableField<>();
    public final ObservableField<String> mPwd = new ObservableField<>();
    public final ObservableField<String> mCaptcha = new ObservableField<>();


    //密码可见性
    public final ObservableBoolean isPwdVisible = new ObservableBoolean(false);
    //登录按钮是否可用
    public final ObservableBoolean isLoginBtnEnable = new ObservableBoolean(false);
    //验证码可见性
    public final ObservableBoolean isVerifiCodeVisible = new ObservableBoolean(false);
    //是否同意用户协议和隐私条款
    public final ObservableBoolean isUserProtocol = new ObservableBoolean(false);
    /**
     * Plain copy of isUserProtocol that onLoginClick reads; only onProtocolCheckClick changes it,
     * and always together with the observable.
     */
    private boolean _isUserProtocol = false;

    //验证码状态  0 未请求验证码，1 请求中，2 请求成功，3 请求失败
    public final ObservableInt captchaStatus = new ObservableInt(0);
    /**
     * Holds the last image fetched by getcaptcha; a failed fetch leaves the previous bitmap in
     * place.
     */
    public final ObservableField<Bitmap> captchaBitmap = new ObservableField<>();

    /**
     * Recomputes the button state from all bound fields rather than from s, so one instance can
     * serve every input. Once captchaStatus is anything but 0 (requesting, loaded or failed), the
     * captcha is also required. Example: with phone and password filled and the captcha empty,
     * status 0 enables the button and status 3 disables it.
     */
    public EditTxtWithDelete.AfterTextChanged mAfterTextChanged = new EditTxtWithDelete.AfterTextChanged() {
        @Override
        public void afterTextChanged(Editable s) {
            if (captchaStatus.get() != 0) {
                if (!TextUtils.isEmpty(mPhoneNum.get()) && !TextUtils.isEmpty(mPwd.get()) && !TextUtils.isEmpty(mCaptcha.get())) {
                    isLoginBtnEnable.set(true);
                } else {
                    isLoginBtnEnable.set(false);
                }
            } else {
                if (!TextUtils.isEmpty(mPhoneNum.get()) && !TextUtils.isEmpty(mPwd.get())) {
                    isLoginBtnEnable.set(true);
                } else {
                    isLoginBtnEnable.set(false);
                }
            }
        }
    };

    /**
     * Checks run in order: phone, password, captcha (only when captchaStatus is not 0), then
     * consent; the first failure shows its toast and stops before any request is sent. While no
     * captcha has been requested, an empty string is passed as the captcha.
     */
    public View.OnClickListener onLoginClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPhoneNum.get())) {
                    showToast(R.string.login_input_mobile);
                    return;
                }
                if (TextUtils.isEmpty(mPwd.get())) {
                    showToast(R.string.login_input_pass);
                    return;
                }
                String mCaptchaStr = "";
                if (captchaStatus.get() != 0) {
                    if (TextUtils.isEmpty(mCaptcha.get())) {
                        showToast(R.string.identify_code_input_number);
                        return;
                    }
                    mCaptchaStr = mCaptcha.get();
                }
                if (!_isUserProtocol) {
                    showErrorToast(R.string.register_confirm);
                    return;
                }
                // The loading dialog opened here is dismissed in both the success and the error
                // consumer, so each path must keep that call.
                closeKeyBoard();
                showLoadingDialog(R.string.logining);
                mAccountApiService.loginAndGetUserInfo(mPhoneNum.get(), mPwd.get(), mCaptchaStr)
                        .subscribe(new Consumer<User>() {
                            @Override
                            public void accept(User user) throws Exception {
                                LogUtils.d(TAG, "accept:" + user.toString());
                                dismissLoadingDialog();
                                onLoginSuccess(user);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                                dismissLoadingDialog();
                                // Business errors with codes 4, 5 or 8 bring up the captcha.
                                // Other business errors were already shown by AgileBusinessFlat;
                                // any other failure (e.g. network) gets a message here.
                                if (throwable instanceof AgileBusinessException) {
                                    // Any of these codes calls getcaptcha, which moves
                                    // captchaStatus off 0 for good in this class, so from then on
                                    // the login button and this click both require a captcha.
                                    // Business errors with other codes fall through with nothing
                                    // more done here.
                                    int errorCode = ((AgileBusinessException) throwable).getCode();
                                    // 这些错误码需要显示并刷新图形验证码
                                    if (errorCode == 4 || errorCode == 5 || errorCode == 8) {
                                        isVerifiCodeVisible.set(true);
                                        getcaptcha();
                                        return;
                                    }
                                } else {
                                    showErrorToast(R.string.network_error_tips);
                                }
                            }
                        });
            }
        };
    }

    /**
     * 是否同意用户协议和隐私条款
     */
    public View.OnClickListener onProtocolCheckClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips consent, and the observable is set from the field so the two
                // never differ.
                _isUserProtocol = !_isUserProtocol;
                isUserProtocol.set(_isUserProtocol);
            }
        };
    }

    public View.OnClickListener onCaptchaClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcaptcha();
            }
        };
    }

    public View.OnClickListener onProtocolClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the routed web view with the URL from resources and a fixed title;
                // onPrivacyPolicyClick does the same with the privacy policy URL.
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("h5url", getAppContext().getString(R.string.account_user_protocal_url))
                        .withString("title", "用户协议")
                        .navigation();
            }
        };
    }
    public View.OnClickListener onPrivacyPolicyClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/baseLib/webview")
                        .withString("h5url",
                                getAppContext().getString(R.string.account_app_privacy_policy_url))
                        .withString("title", "用户隐私政策")
                        .navigation();
            }
        };
    }


    /**
     * The status goes to 1 before the request, then to 2 with the new bitmap or to 3 on error; it
     * never returns to 0 here.
     */
    public void getcaptcha() {
        captchaStatus.set(1);
        mAccountApiService.captcha()
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        captchaBitmap.set(bitmap);
                        captchaStatus.set(2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        captchaStatus.set(3);
                    }
                });
    }

    /**
     * This and the forgot-password and SMS-login listeners only route by path and carry no data.
     */
    public View.OnClickListener onRegisterClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/account/register").navigation();
            }
        };
    }

    /**
     * 忘记密码
     */
    public View.OnClickListener onForgotPwdClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/account/forgot_pwd").navigation();
            }
        };
    }

    /**
     * 验证码登录
     */
    public View.OnClickListener onSmsLoginClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/account/sms_captha_login").navigation();
            }
        };
    }

    public View.OnClickListener onVisiblePwdClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only the flag that the layout binds to; the password text itself is left
                // as it is.
                isPwdVisible.set(!isPwdVisible.get());
                CharSequence pwd = mPwd.get();
                if (pwd instanceof Spannable) {
                    Spannable spanText = (Spannable) pwd;
                    Selection.setSelection(spanText, pwd.length());
                }
            }
        };
    }

    /**
     * Created lazily by login from the current activity and kept for later logins and for
     * onActivityResult; null means no third-party login has been started.
     */
    private UMShareAPI mShareAPI = null;

    public View.OnClickListener onWeiboClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(SHARE_MEDIA.SINA);
            }
        };
    }

    public View.OnClickListener onQQClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(SHARE_MEDIA.QQ);
            }
        };
    }

    public View.OnClickListener onWechatClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(SHARE_MEDIA.WEIXIN);
            }
        };
    }

    /**
     * Shared by the Weibo, QQ and WeChat listeners: the platform picks the provider and
     * umAuthListener receives the outcome. The share API is bound to whichever activity is current
     * at the first call.
     */
    private void login(SHARE_MEDIA platform) {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(BaseApplication.getInstance().getCurActivity());
        }
        Tencent.setIsPermissionGranted(true);
        mShareAPI.getPlatformInfo(BaseApplication.getInstance().getCurActivity(), platform, umAuthListener);
    }

    /**
     * Activity results reach the share API only after login has created it; before that they are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every callback except onStart closes the loading dialog that onStart opens.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog(R.string.third_authing);
        }

        /**
         * @desc 授权成功的回调
         *
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoadingDialog();
            String thirdUid = "";
            String mUnionid = "";
            // The type stays 101 for any platform other than Sina or WeChat (here QQ), with
            // thirdUid taken from uid. Example: WeChat data with an openid and an empty unionid
            // gives type 102, thirdUid = openid and unionid = uid.
            int type = 101;
            String access_token = "";
            String bundle = "";
            if (data != null) {
                thirdUid = data.get("uid");
                if (SHARE_MEDIA.SINA.equals(platform)) {
                    type = 103;
                } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                    type = 102;
                    thirdUid = data.get("openid");
                    mUnionid = data.get("unionid");
                    if (TextUtils.isEmpty(mUnionid)) {
                        mUnionid = data.get("uid");
                    }
                }
                // The token is looked up under access_token first and under accessToken as a
                // fallback; if neither key is present, an empty string is sent.
                Object token = data.get("access_token");
                if (token == null) {
                    token = data.get("accessToken");
                }
                if (token != null) {
                    access_token = token.toString();
                }
                // The whole returned map is also sent, in its toString form, alongside the fields
                // picked out above.
                bundle = data.toString();
            }
            // A null map or a missing id ends here with a failure toast and no request.
            if (!TextUtils.isEmpty(thirdUid)) {
                thirdLogin(type, thirdUid, mUnionid, access_token, bundle);
            } else {
                showErrorToast(R.string.third_auth_failed);
            }
        }

        /**
         * @desc 授权失败的回调
         *
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoadingDialog();
            showErrorToast(R.string.third_auth_error);
        }

        /**
         * @desc 授权取消的回调
         *
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoadingDialog();
            showToast(R.string.third_auth_cancel);
        }
    };


    /**
     * All field initializers run at construction, so this is set before any listener or callback
     * can use it, even though it comes later in the file.
     */
    private AccountApiService mAccountApiService = new AccountApiService();

    /**
     * Handles the loading dialog the same way as the password login. Only thirdUid, type and
     * unionid are carried to the phone-check route; the token and the bundle are not.
     */
    private void thirdLogin(final int type, final String thirdUid, final String unionid, String access_token, String bundle) {
        closeKeyBoard();
        showLoadingDialog(R.string.logining);
        mAccountApiService.thirdLogin(type, thirdUid, unionid, access_token, bundle).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {

                LogUtils.d(TAG, "accept:" + user.toString());
                dismissLoadingDialog();
                onLoginSuccess(user);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.d(TAG, "Throwable:" + throwable.getMessage());
                dismissLoadingDialog();
                if (throwable instanceof AgileBusinessException) {
                    int errorCode = ((AgileBusinessException) throwable).getCode();
                    if (errorCode == 200) {//需要校验手机号
                        // The keys thirdUid, thirdType and unionid match the public fields of
                        // PhoneCheckViewModel. Other business errors were already shown by
                        // AgileBusinessFlat; any other failure gets a message here.
                        ARouter.getInstance().build("/account/phone_check")
                                .withString("thirdUid", thirdUid)
                                .withInt("thirdType", type)
                                .withString("unionid", unionid)
                                .navigation();
                    }
                } else {
                    showErrorToast(R.string.third_auth_failed);
                }
            }
        });
    }
}
