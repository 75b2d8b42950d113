/*
 * Runs a login screen that signs a user in either by phone number plus SMS code (mode
 * "mobile_phone", also used when no mode argument is given) or by account and password, and also
 * starts third-party OAuth logins through UMShareAPI. Each login path builds a request bean and
 * queues it on the base fragment's default queue with this fragment as the listener. Replies come
 * back in onResponseSuccess, which chains them: a login result stores the token and queues the
 * user-info request, and the user info leads to community selection, to the main screen, or first
 * to fetching app config, whose reply then opens the main screen. Some server failure codes send a
 * third-party user to phone binding, and others reveal an image captcha that later password logins
 * must include. An optional SmsLoginHelper receives every success and failure callback after this
 * fragment has handled it, and an EventBus string event can close the hosting activity.
 */
package com.mobile.community.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.PhonePasswordBackActivity;
import com.mobile.community.activity.RegisterActivity;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.SelectPhoneAreaCodeAcitivity;
import com.mobile.community.activity.ThirdBandPhoneActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.AccountPwdLoginReq;
import com.mobile.community.bean.login.MessageNumberAndContent;
import com.mobile.community.bean.login.SmsOneKeyLoginReq;
import com.mobile.community.bean.login.ThirdLoginReq;
import com.mobile.community.bean.login.UserInfoReq;
import com.mobile.community.bean.login.UserLoginRes;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeReq;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.bean.login.VerifyPhoneLoginReq;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.SmsLoginHelper;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.VerifyImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every clickable view that onActivityCreated wires up, and as the
 * response listener for every request it queues.
 */
public class MobilePhoneAccountLoginFragment extends BaseNewFragment implements View.OnClickListener {
    private TextView tvDisplayPassword;
    private TextView tvForgetPassword;
    private Button communityIdSina;
    private Button communityIdQQ;
    private Button communityIdWeChat;
    private Button immediatelyRegister;
    private Button btnLogin;

    private PhoneNumEditText loginPhoneNumber;
    private PhoneNumEditText loginPassword;
    private PhoneNumEditText loginVerificationCode;
    private PhoneNumEditText imgeEditText;
    private LinearLayout imgeLinearLayout;
    private VerifyImageView mVerifyImageView;
    private TextView userProtocol;


    /**
     * Holds "mobile_phone" for SMS-code login or any other value for password login. Every mode
     * check compares against that exact string, so a misspelt mode behaves as password mode.
     */
    private String mMode;
    private CountdownButton countdownButton;
    /**
     * True while the password field masks its text. setHideDisplayPassword flips it after each
     * switch.
     */
    private boolean isHidden = true;
    /**
     * One request object is reused for every third-party attempt. Unionid is cleared on each
     * attempt and set only in the WEIXIN branch.
     */
    private ThirdLoginReq thirdLoginReq = new ThirdLoginReq();
    /**
     * Set from outside through setOneKeySmsLoginHelper. While it is null, the three response
     * callbacks are not forwarded anywhere.
     */
    private SmsLoginHelper mSmsLoginHelper;
    private TextView areaCodeView;
    /**
     * Area code sent with both SMS requests. It starts as "+86" and is replaced by the code
     * returned from the area picker.
     */
    private String mPhoneCode = "+86";
    /**
     * Ties the area-code picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 10;

    /**
     * 协议的参数
     */
    private String paramsDeep;
    /**
     * The EventBus payload that makes onEventMainThread finish the hosting activity.
     */
    public static final String FINISH_EVENT = "finish_event";
    /**
     * 是否从外部跳转进来的
     */
    private boolean isFromScheme;

    /**
     * Packs the three values into the argument bundle under the same keys onCreate reads back.
     * Because Android keeps fragment arguments, the values survive when the system recreates the
     * fragment.
     */
    public static MobilePhoneAccountLoginFragment newInstance(String mode, String deep, boolean isFromScheme) {
        MobilePhoneAccountLoginFragment frag = new MobilePhoneAccountLoginFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("paramsDeep", deep);
        args.putBoolean("isFromScheme", isFromScheme);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime rather than the view's, because
        // onDestroy is the matching place where it unregisters.
        EventBus.getDefault().register(this);
        mMode = getArguments().getString("mode");
        paramsDeep = getArguments().getString("paramsDeep");
        isFromScheme = getArguments().getBoolean("isFromScheme", false);
        // A missing mode falls back to SMS-code login.
        if (mMode == null) {
            mMode = "mobile_phone";
        }
        setDialogStyleOne();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // mContentView must be set here because onActivityCreated looks up every widget in it.
        setNeedHead(false);
        mContentView = inflater.inflate(R.layout.fragment_mobile_phone_account_login, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        communityIdSina = (Button) mContentView.findViewById(R.id.community_id_sina);
        communityIdSina.setOnClickListener(this);
        communityIdQQ = (Button) mContentView.findViewById(R.id.community_id_qq);
        communityIdQQ.setOnClickListener(this);
        communityIdWeChat = (Button) mContentView.findViewById(R.id.community_id_wechat);
        communityIdWeChat.setOnClickListener(this);
        loginPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.login_phone_number);
        if (mMode.equals("mobile_phone")) {
            loginPhoneNumber.setHint("请输入大陆/香港手机号码");
        }

        loginPassword = (PhoneNumEditText) mContentView.findViewById(R.id.login_password);
        loginVerificationCode = (PhoneNumEditText) mContentView.findViewById(R.id.login_verification_code);
        tvDisplayPassword = (TextView) mContentView.findViewById(R.id.tv_display_password);
        tvDisplayPassword.setOnClickListener(this);
        tvForgetPassword = (TextView) mContentView.findViewById(R.id.tv_forget_password);
        tvForgetPassword.setOnClickListener(this);
        countdownButton = (CountdownButton) mContentView.findViewById(R.id.login_btn_getvcode);
        countdownButton.setOnClickListener(this);
        areaCodeView = (TextView) mContentView.findViewById(R.id.login_phone_area_code);
        areaCodeView.setOnClickListener(this);
        // SMS mode shows the code field and the countdown button and hides the password. Password
        // mode does the reverse and prefills the phone field with the account name saved after the
        // last successful password login.
        if (mMode.equals("mobile_phone")) {
            loginPassword.setVisibility(View.GONE);
            loginVerificationCode.setVisibility(View.VISIBLE);
            countdownButton.setVisibility(View.VISIBLE);
        } else {
            loginPhoneNumber.setText(PreferencesUtils.getString(getActivity(), "loginname", ""));
            loginPassword.setVisibility(View.VISIBLE);
            loginVerificationCode.setVisibility(View.GONE);
            countdownButton.setVisibility(View.GONE);
        }
        userProtocol = (TextView) mContentView.findViewById(R.id.user_protocol);
        userProtocol.setOnClickListener(this);
        btnLogin = (Button) mContentView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        immediatelyRegister = (Button) mContentView.findViewById(R.id.immediately_register);
        immediatelyRegister.setOnClickListener(this);
        // The saved account name was set before these watchers exist, so prefilling does not
        // enable login. The button stays disabled until the user types in one of the watched
        // fields.
        setLoginBtnEnd();
        btnLogin.setEnabled(false);
        mVerifyImageView = (VerifyImageView) mContentView.findViewById(R.id.login_verification_imgecode);
        mVerifyImageView.setOnClickListener(this);
        imgeEditText = (PhoneNumEditText) mContentView.findViewById(R.id.login_imge_verification_code);
        // The image-captcha row starts in whatever state the layout gives it.
        // onResponseCodeFailure makes it visible, and from then on login asks for and sends a
        // captcha.
        imgeLinearLayout = (LinearLayout) mContentView.findViewById(R.id.login_imge_ll);
    }

    /**
     * 设置登录按钮的属性
     */
    private void setLoginBtnEnd() {
        // Each watcher passes its own new text as s and names a second field to check, so the
        // button state is recomputed whichever field changes. The phone watcher picks its partner
        // field by mode.
        loginPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mMode.equals("mobile_phone")) {
                    btnNoFfo(s, loginVerificationCode);
                } else {
                    btnNoFfo(s, loginPassword);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                btnNoFfo(s, loginPhoneNumber);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginVerificationCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNoFfo(s, loginPhoneNumber);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables login when s and mEditText are non-empty and, in SMS mode, the verification code is non-blank after
     * trimming; in other modes the password must be. s itself is not trimmed, so spaces alone
     * count as text.
     */
    private void btnNoFfo(CharSequence s, EditText mEditText) {
        // Example in SMS mode: the phone field holds "138" and the code field holds one space. The
        // code watcher passes s = " " and the phone field, and both are non-empty, but the trimmed
        // code is empty, so the button stays disabled.
        if (mMode.equals("mobile_phone")) {
            if (!s.toString().equals("")
                    && !mEditText.getText().toString().equals("")
                    && !loginVerificationCode.getText().toString().trim().equals("")
                    ) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        } else {
            // Password mode applies the same rule, with the trimmed password as the deciding
            // field.
            if (!s.toString().equals("")
                    && !mEditText.getText().toString().equals("")
                    && !loginPassword.getText().toString().trim().equals("")) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Any id not listed here does nothing.
        if (v.getId() == R.id.user_protocol) {
           WebViewActivity.start(getActivity(), getString(R.string.app_user_protocal_url), "用户协议");
        } else if (v.getId() == R.id.community_id_sina) {
            //微博
            login(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.community_id_qq) {
            //QQ
            login(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.community_id_wechat) {
            //微信
            login(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.tv_display_password) {
            setHideDisplayPassword();
        } else if (v.getId() == R.id.tv_forget_password) {
            Intent intent = new Intent(getActivity(), PhonePasswordBackActivity.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.immediately_register) {
            //立即注册
            startActivity(new Intent(getActivity(), RegisterActivity.class));
        } else if (v.getId() == R.id.login_btn_getvcode) {
            // Validates the number and requests an SMS code. The countdown starts only after the
            // server confirms, in onResponseSuccess.
            getPhoneCode();
        } else if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.login_verification_imgecode) {
            // Tapping the captcha image reloads it.
            mVerifyImageView.startLoadingAnimation();

        } else if (v.getId() == R.id.login_phone_area_code) {
            // The picked code comes back in onActivityResult under REQUEST_CODE_SELECT_AREA.
            startActivityForResult(new Intent(getActivity(), SelectPhoneAreaCodeAcitivity.class), REQUEST_CODE_SELECT_AREA);
        }
    }

    /**
     * 登陆
     */
    private void login() {
        // SMS mode sends at once, since the button could only be enabled with both a phone number
        // and a code. In password mode the captcha is checked only when its field is on screen.
        // isShown is true only if the field and all its ancestors, including the captcha row, are
        // visible. An empty captcha stops the request with a toast.
        if (mMode.equals("mobile_phone")){
            accountPhoneCodeLoginRequest();
        }else {
            if (imgeEditText.isShown()) {
                    if (TextUtils.isEmpty(imgeEditText.getText().toString().trim())) {
                        toast("请输入图形验证码");
                    } else {
                        accountPwdLoginRequest();
                    }

            } else {
                accountPwdLoginRequest();
            }
        }

    }

    /**
     * 手机验证码登录请求
     */
    private void accountPhoneCodeLoginRequest() {
        // Applies the loading-dialog setting before anything is queued.
        setDialogStyleOne();
        VerifyPhoneLoginReq verifyLoginReq = new VerifyPhoneLoginReq();
        String phone = loginPhoneNumber.getText().toString();
        // Both the code and the phone number are trimmed. The area code travels in its own field,
        // not as a prefix of the number.
        verifyLoginReq.setCheckcode(loginVerificationCode.getText().toString().trim());
        verifyLoginReq.setMobile(phone.trim());
        verifyLoginReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        verifyLoginReq.setPhoneCode(mPhoneCode);
        // The UserLoginRes reply continues in onResponseSuccess. The user-driven requests here
        // pass true to startDefaultQueueRequests, while smsOneKeyLogin and
        // getMessageNumberAndContent pass false.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserLoginRes>(verifyLoginReq.getMethod(),
                verifyLoginReq, UserLoginRes.class, this));
        startDefaultQueueRequests(true);

    }

    /**
     * 显示或隐藏密码
     */
    private void setHideDisplayPassword() {
        // Switches between plain and masked display and sets the toggle label from one of two
        // string resources. The isHidden flag is flipped only after the switch.
        if (isHidden) {
            tvDisplayPassword.setText(getResources().getText(R.string.hide_protocol));
            loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvDisplayPassword.setText(getResources().getText(R.string.display_password));
            loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        isHidden = !isHidden;
        loginPassword.postInvalidate();
        // The cursor is placed at the end of the text after the switch, so typing continues after
        // the last character.
        Spannable spanText = loginPassword.getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection(spanText, spanText.length());
        }
    }

    /**
     * Obtained again on each third-party login click.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * Receives the OAuth outcome for all three platforms. Only onComplete can go on to the server.
     * The error and cancel callbacks only show a toast, and only while the fragment is still
     * attached to an activity.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // uid starts empty, so a null data map, or a map without an id, ends in the failure
            // toast instead of a server request.
            String uid = "";
            if (data != null) {
                // Login type defaults to 101, which covers QQ and any other platform. SINA gets
                // 103 and WEIXIN gets 102. The type is also what thirdLoginRequest saves for the
                // phone-binding screen.
                int loginType = 101;
                // Cleared first because the request object is shared, so a unionid from an earlier
                // WEIXIN attempt cannot leak into a QQ or SINA request.
                thirdLoginReq.setUnionid(null);
                uid = data.get("uid");
                if (SHARE_MEDIA.SINA.equals(platform)) {
                    loginType = 103;
                } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                    // For WEIXIN the id sent is openid instead of uid. The unionid falls back to
                    // the map's uid value when the map has none.
                    uid = data.get("openid");
                    String unionid = data.get("unionid");
                    if (!TextUtils.isEmpty(unionid)) {
                        thirdLoginReq.setUnionid(unionid);
                    } else {
                        thirdLoginReq.setUnionid(data.get("uid"));
                    }
                    loginType = 102;
                }
                // The token key differs between platforms' maps, so both spellings are tried.
                Object access_token = data.get("access_token");
                if (access_token == null) {
                    access_token = data.get("accessToken");
                }
                thirdLoginReq.setAccess_token(access_token.toString());
                thirdLoginReq.setUid(uid);
                thirdLoginReq.setLoginType(loginType);
                thirdLoginReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
                // The whole map, rendered by its toString, is sent as au_content.
                thirdLoginReq.setAu_content(data.toString());
            }
            if (!TextUtils.isEmpty(uid)) {
                thirdLoginRequest(thirdLoginReq);
            } else {
                if (getActivity() == null)
                    return;
                toastError("授权失败...");
            }

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (getActivity() == null)
                return;
            toastError("授权错误");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (getActivity() == null)
                return;
            toast("授权取消");
        }
    };

    /**
     * 第三方登录
     *
     * @param share_media
     */
    private void login(SHARE_MEDIA share_media) {
        // The outcome arrives asynchronously in umAuthListener.
        mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.doOauthVerify(getActivity(), share_media, umAuthListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's result is handled. A cancelled pick keeps the previous code.
        if (requestCode == REQUEST_CODE_SELECT_AREA) {
            if (resultCode == Activity.RESULT_OK) {
                mPhoneCode = data.getStringExtra("code");
                areaCodeView.setText(mPhoneCode);
            }
            return;
        }
    }

    /**
     * Copied from the last third-party request, so that a failure reply with code 200 can hand
     * them to the phone-binding screen.
     */
    private String thirdUid;
    private String mUnionid;
    private int thirdType;

    /**
     * 第三方登录请求
     *
     * @param thirdLoginReq
     */
    private void thirdLoginRequest(ThirdLoginReq thirdLoginReq) {
        // Saved before queuing, because the reply that needs these values reaches
        // onResponseCodeFailure without the request.
        thirdUid = thirdLoginReq.getUid();
        thirdType = thirdLoginReq.getLoginType();
        mUnionid = thirdLoginReq.getUnionid();
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserLoginRes>(thirdLoginReq.getMethod(),
                thirdLoginReq, UserLoginRes.class, this));
        startDefaultQueueRequests(true);
    }

    /**
     * 设置加载中Dialog的样式
     */
    private void setDialogStyleOne() {
        // Every user-driven request calls this before queuing, so each one uses the same
        // loading-dialog handling.
        setDefaultQueueDialogLoadingManager();
    }


    /**
     * 获取手机验证码
     */
    private void getPhoneCode() {
        setDialogStyleOne();
        // Empty input, and input that EditUtil.checkPhoneNumber rejects, each return before
        // anything is queued.
        String phone = loginPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        if (!EditUtil.checkPhoneNumber(phone)) {
            ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
            return;
        }
        VerifyPhoneLoginCodeReq verifyCodeReq = new VerifyPhoneLoginCodeReq();
        verifyCodeReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        verifyCodeReq.setMobile(phone.trim());
        verifyCodeReq.setPhoneCode(mPhoneCode);
        // The VerifyPhoneLoginCodeRes reply only triggers a toast and starts the countdown.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<VerifyPhoneLoginCodeRes>(verifyCodeReq.getMethod(),
                verifyCodeReq, VerifyPhoneLoginCodeRes.class, this));
        startDefaultQueueRequests(true);
    }

    /**
     * 账号密码登录请求
     */
    private void accountPwdLoginRequest() {
        setDialogStyleOne();
        AccountPwdLoginReq loginReq = new AccountPwdLoginReq();
        // The account is trimmed like the phone number, and the password is trimmed too, so
        // leading or trailing spaces in it are not sent.
        String phone = loginPhoneNumber.getText().toString();
        String gid = loginPassword.getText().toString();
        loginReq.setAccount(phone.trim());
        loginReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        loginReq.setPassword(gid.trim());
        // A captcha is attached only while its field is shown, which means after a failure code
        // has revealed the row.
        if (imgeEditText.isShown()) {
            loginReq.setCaptcha(imgeEditText.getText().toString().trim());
        }
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserLoginRes>(loginReq.getMethod(),
                loginReq, UserLoginRes.class, this));
        startDefaultQueueRequests(true);
    }

    /**
     * Stores the helper that the three response callbacks forward to. Passing null stops the
     * forwarding.
     */
    public void setOneKeySmsLoginHelper(SmsLoginHelper smsLoginHelper) {
        this.mSmsLoginHelper = smsLoginHelper;

    }

    /**
     * 一键登录
     *
     * @param smsContent
     */
    public void smsOneKeyLogin(String smsContent) {
        // The reply is a UserLoginRes, so a one-key login joins the same chain in
        // onResponseSuccess as the other login paths.
        SmsOneKeyLoginReq smsOneKeyLoginReq = new SmsOneKeyLoginReq();
        smsOneKeyLoginReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
        smsOneKeyLoginReq.setSmsContent(smsContent);
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserLoginRes>(smsOneKeyLoginReq.getMethod(),
                smsOneKeyLoginReq, UserLoginRes.class, this));
        startDefaultQueueRequests(false);
    }

    /**
     * 获取短信验证码和内容
     */
    public void getMessageNumberAndContent() {
        // Uses mActivity rather than getActivity for the device id. The request is built from a
        // plain map with the method name written directly, and it is parsed under the "data" key
        // into MessageNumberAndContent. This fragment has no branch for that type, so the reply
        // reaches only mSmsLoginHelper through the forwarding at the end of onResponseSuccess.
        Map<String, Object> maps = new HashMap<>();
        maps.put("deviceId", AndroidUtils.getDeviceId(mActivity));
        YJLGsonRequest<MessageNumberAndContent> gsonRequest = new YJLGsonRequest<>("account.login.getSmsLoginCode", maps, MessageNumberAndContent.class, this);
        gsonRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        startDefaultQueueRequests(false);
    }


    @Override
    public void onResponseSuccess(Object response, boolean resultFromCache,
                                  Object tag, Object extraData) {
        super.onResponseSuccess(response, resultFromCache, tag, extraData);
        // Chains the login flow by reply type, and each step queues the next request:
        // UserLoginRes, then UserInfo, then, if the config is not already held, AdRes and
        // ConfigAppRes.
        if (response instanceof UserLoginRes) {
            UserLoginRes userLoginRes = (UserLoginRes) response;
            CommunityApplication.setAccessToken(userLoginRes.getAccessToken());
            CommunityApplication.setUid(userLoginRes.getUid());
            CommunityApplication.setLoingCount(userLoginRes.getLoginCount());

            // Only password mode remembers the typed account, which onActivityCreated prefills
            // next time.
            if (!mMode.equals("mobile_phone")) {
                PreferencesUtils.putString(getActivity(), "loginname", loginPhoneNumber.getText().toString());
            }
            // getUserInfo only queues the request. Its UserInfo reply re-enters this method.
            getUserInfo();
            setBroadCastToEZ(userLoginRes);
        } else if (response instanceof VerifyPhoneLoginCodeRes) {
            toast("短信验证码发送成功，注意查收");
            // The countdown starts only after the server has accepted the SMS request.
            countdownButton.startCount();
        } else if (response instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) response;
            CommunityApplication.setUserInfo(userInfo);
            CommunityApplication.setTagAndAlias2Jpush(userInfo);
            LoginListenerMgr.getInstance().notifySuccess();
            // A community id of zero or less sends the user to community selection instead of the
            // main screen, and this screen closes.
            if (userInfo.getCommunityId() <= 0) {
                SelectCommunityActivity.startActivity(getActivity(), true);
                getActivity().finish();
            } else {
                // If the config for this community is already held, the flow ends here. Otherwise
                // config is fetched first, and the same ending runs when the ConfigAppRes reply
                // arrives.
                if (CommunityApplication.getApplication().hasConfigAppInfo(userInfo.getCommunityId()+"")) {
                    ShoppingCartCommodity.getInstance().setGoodNumber(0);
                    // When the overtime flag is set, the activity returns RESULT_OK to its caller
                    // instead of opening the main screen, and the flag is cleared afterwards.
                    if (CommunityApplication.getApplication().isOverTime()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        CommunityApplication.getApplication().setOverTime(false);
                    } else {
                        Intent intent = new Intent(getActivity(), MainNewActivity.class);
                        // Deep-link parameters go to the main screen only when paramsDeep is
                        // non-empty, and isFromScheme is added only together with them.
                        if (!TextUtils.isEmpty(paramsDeep)) {
                            intent.putExtra("isFromScheme", isFromScheme);
                                intent.putExtra("paramsDeep", paramsDeep);
                        }
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    getConfigInfo();
                }
            }
        } else if (response instanceof ConfigAppRes) {
            ConfigAppRes csrs = (ConfigAppRes) response;
            // Stores the fetched config and then ends exactly like the branch above in which the
            // config was already present.
            CommunityApplication.setConfigApp(csrs.getConfApp());
            ShoppingCartCommodity.getInstance().setGoodNumber(0);
            if (CommunityApplication.getApplication().isOverTime()) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                CommunityApplication.getApplication().setOverTime(false);
            } else {
                Intent intent = new Intent(getActivity(), MainNewActivity.class);
                if (!TextUtils.isEmpty(paramsDeep)) {
                    intent.putExtra("isFromScheme", isFromScheme);
                        intent.putExtra("paramsDeep", paramsDeep);
                }
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else if (response instanceof AdRes) {
            AdRes adRes = (AdRes) response;
            CommunityApplication.setAdInfo(adRes);
        }
        // Forwarding happens after this fragment's own handling, for every reply type, including
        // types handled above.
        if (mSmsLoginHelper != null) {
            mSmsLoginHelper.onResponseSuccess(response, resultFromCache, tag, extraData);
        }

    }

    /**
     * Both the ad request and the config request are queued with the community of the user just
     * stored.
     */
    private void getConfigInfo() {
        AdReq adReq = new AdReq();
        // Both requests read the community id that the UserInfo branch has just stored through
        // setUserInfo.
        adReq.setCommunityId(CommunityApplication.getCommunityId());
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<AdRes>(adReq.getMethod(),
                adReq, AdRes.class, this));
        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(CommunityApplication.getCommunityId());
        // Sends the version number of any config already held. None is sent when no config exists
        // yet.
        if(CommunityApplication.getConfigApp()!=null){
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> gsonRequest = new YJLGsonRequest<>(configReq.getMethod(), configReq, ConfigAppRes.class, this);
        gsonRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(gsonRequest);
    }

    private void getUserInfo() {
        UserInfoReq userInfoReq = new UserInfoReq();
        // This method name is the string that both failure handlers match against the tag to
        // detect a failed user-info request.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserInfo>("base.customerservice.getCustomerInfo", UserInfo.class, this));
    }


    @Override
    public void onResponseCodeFailure(int errorNo, String errorMessage,
                                      String detailErrorMessage, Object tag, Object extraData) {
        // Code 200 arrives as a failure. It dismisses the loading dialogs, opens the phone-binding
        // screen with the ids saved by the last thirdLoginRequest, and closes this screen.
        if (errorNo == 200) {
            toastSuccess(errorMessage);
            dismissAllLoadingDialog();
            Intent intent = new Intent(getActivity(), ThirdBandPhoneActivity.class);
            intent.putExtra("thirdUid", thirdUid);
            intent.putExtra("thirdType", thirdType);
            intent.putExtra("unionid", mUnionid);
            startActivity(intent);
            getActivity().finish();
        } else if (errorNo == 4) {
            imgeLinearLayout.setVisibility(View.VISIBLE);
            toast("请输入正确的图形验证码");
            dismissAllLoadingDialog();
            clearAllQueueHistoryRequests();
        } else if (errorNo == 8 || errorNo == 5) {
            imgeLinearLayout.setVisibility(View.VISIBLE);
            toast("请输入正确的图形验证码");
            dismissAllLoadingDialog();
            clearAllQueueHistoryRequests();
        }
        // A failed user-info request tells the login listeners that the login failed, whatever the
        // error code was.
        if (tag != null) {
            if (tag.toString().startsWith("base.customerservice.getCustomerInfo")) {
                LoginListenerMgr.getInstance().notifyFailed();
            }
        }

        // Whenever the captcha row is visible, any code failure reloads the image, so a fresh
        // captcha is shown for the next attempt.
        if (imgeLinearLayout.isShown()) {
            mVerifyImageView.startLoadingAnimation();
        }
        if (mSmsLoginHelper != null) {
            mSmsLoginHelper.onResponseCodeFailure(errorNo, errorMessage, detailErrorMessage, tag, extraData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus delivers String events here on the main thread. Only FINISH_EVENT has any effect.
     */
    public void onEventMainThread(String event) {
        if (FINISH_EVENT.equals(event)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Network-level failures are forwarded to the helper first, unlike the code-failure path, and
     * then a failed user-info request notifies the login listeners.
     */
    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object extraData) {
        if (mSmsLoginHelper != null) {
            mSmsLoginHelper.onResponseFailure(volleyError, tag, extraData);
        }
        if (tag != null) {
            if (tag.toString().startsWith("base.customerservice.getCustomerInfo")) {
                LoginListenerMgr.getInstance().notifyFailed();
            }
        }
    }

    /**
     * Sends the new access token in an ordered broadcast. The action comes from one of two string
     * resources chosen by AppVariantUtils, and only receivers holding the named permission get the
     * intent.
     */
    private void setBroadCastToEZ(UserLoginRes userLoginRes) {
        Intent intent = new Intent();
        intent.setAction(AppVariantUtils.getFitStringFromRes(R.string.ygj_ez_receiver, R.string.ysh_ez_receiver));
        intent.addCategory("ez.receiver");
        intent.putExtra("accessToken", userLoginRes.getAccessToken());
        getActivity().sendOrderedBroadcast(intent, "com.jalvono.ez.receiver");
    }
}
