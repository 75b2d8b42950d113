/*
 * Runs a phone-number registration screen. The user asks for an SMS code, submits phone, code,
 * password and an optional invite code, and is then moved on once the follow-up requests finish.
 * Clicks go through one onClick that branches on the view id, and text changes in three fields
 * turn the register button on or off. Every network reply arrives in onResponseSuccess, which
 * branches on the reply type. A registration reply saves the session and asks for user info. User
 * info either leaves the screen or first fetches ad and config data, and the config reply then
 * finishes the navigation.
 */
package com.mobile.community.fragment.login;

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
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.UserLoginCenterTabActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.AdReq;
import com.mobile.community.bean.ad.AdRes;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.config.ConfigReq;
import com.mobile.community.bean.login.RegisterCommitReq;
import com.mobile.community.bean.login.UserInfoReq;
import com.mobile.community.bean.login.UserLoginRes;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeReq;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

public class RegisterFragment extends BaseNewFragment implements View.OnClickListener ,TextWatcher{

    /**
     * All view fields stay null until onActivityCreated looks them up, so click and text callbacks
     * depend on that having run.
     */
    private PhoneNumEditText inviteCodeEditText;
    private CountdownButton countdownButton = null;
    private PhoneNumEditText phoneNumEditText = null;
    private PhoneNumEditText vcodeEditText = null;
    private Button registerButton = null;
    private Button immediatelyLoginButton = null;
    /**
     * Tracks whether the password is shown masked; it starts true, so the first tap on the toggle
     * reveals the text.
     */
    private boolean isHidden = true;
    private TextView tvDisplayPassword;
    private PhoneNumEditText registerPassword;

    public static RegisterFragment newInstance(){
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The root is inflated with no parent and stored in mContentView, which onActivityCreated
        // reads for every findViewById.
        mContentView = inflater.inflate(R.layout.fragment_register_layout,null,false);
        setDefaultQueueDialogLoadingManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleData();
        countdownButton = (CountdownButton) mContentView.findViewById(R.id.register_btn_getvcode);
        countdownButton.setOnClickListener(this);
        phoneNumEditText = (PhoneNumEditText) mContentView.findViewById(R.id.register_editText_phone);
        // This fragment is the TextWatcher for phone, code and password only; the invite code
        // field is not watched, so it never affects whether the register button is enabled.
        phoneNumEditText.addTextChangedListener(this);
        vcodeEditText = (PhoneNumEditText) mContentView.findViewById(R.id.register_editText_vcode);
        vcodeEditText.addTextChangedListener(this);
        inviteCodeEditText = (PhoneNumEditText) mContentView.findViewById(R.id.register_editText_invitecode);
        registerButton = (Button) mContentView.findViewById(R.id.register_btn);
        // The label is picked by AppVariantUtils from one of two string resources, and
        // setTitleData uses the same pair for the title.
        registerButton.setText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_register, R.string.ysh_home_btn_register));
        registerButton.setOnClickListener(this);
        immediatelyLoginButton = (Button) mContentView.findViewById(R.id.register_immediately_login);
        immediatelyLoginButton.setOnClickListener(this);
        registerPassword = (PhoneNumEditText) mContentView.findViewById(R.id.register_password);
        registerPassword.addTextChangedListener(this);
        tvDisplayPassword = (TextView) mContentView.findViewById(R.id.tv_display_password);
        tvDisplayPassword.setOnClickListener(this);
        mContentView.findViewById(R.id.regist_user_protocal).setOnClickListener(this);
    }

    private void setTitleData() {
        mHeadLayout.setTitleText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_register, R.string.ysh_home_btn_register));
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back closes the whole hosting activity rather than popping this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regist_user_protocal) {
            WebViewActivity.start(getActivity(), getString(R.string.app_user_protocal_url), "用户协议");
        } else if (v.getId() == R.id.register_immediately_login) {
            Intent intent = new Intent(getActivity(), UserLoginCenterTabActivity.class);
            startActivity(intent);
            // Finishing after starting the login screen keeps this screen off the back stack.
            getActivity().finish();
        } else if (v.getId() == R.id.tv_display_password) {
            setHideDisplayPassword();
        } else if (v.getId() == R.id.register_btn_getvcode) {
            // Two checks in order: an empty phone gets its own prompt, then a non-empty value must
            // pass EditUtil's format check before any request is built.
            if (!checkPhone()){
                ToastUtils.showShortToast(getActivity(),"请输入手机号码");
                return;
            }

            if (!EditUtil.checkPhoneNumber(phoneNumEditText.getText().toString().trim())) {
                ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                return;
            }

            VerifyPhoneLoginCodeReq req = new VerifyPhoneLoginCodeReq();
            req.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
            req.setMobile(phoneNumEditText.getText().toString().trim());
            // The method name set here is also passed as the request's method when the request is
            // built below.
            req.setMethod("account.register.sendRegCheckCode");
            YJLGsonRequest<VerifyPhoneLoginCodeRes> request = new YJLGsonRequest<>(
                    req.getMethod(), req,
                    VerifyPhoneLoginCodeRes.class, this);
            request.setParserKey("");
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(true);
        } else if (v.getId() == R.id.register_btn) {
            // No checks run here; the only gate is afterTextChanged, which enables the button once
            // phone, code and password are non-empty, while the invite code may be blank.
            RegisterCommitReq req = new RegisterCommitReq();
            req.setMobile(phoneNumEditText.getText().toString().trim());
            req.setCheckCode(vcodeEditText.getText().toString().trim());
            req.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
            req.setPassword(registerPassword.getText().toString().trim());
            req.setInviteCode(inviteCodeEditText.getText().toString().trim());
            YJLGsonRequest<UserLoginRes> request = new YJLGsonRequest<UserLoginRes>(
                    req.getMethod(), req, UserLoginRes.class, this);
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(true);
        }
    }

    private boolean checkPhone() {
        // Trims first, so a phone field holding only spaces counts as empty.
        return !TextUtils.isEmpty(phoneNumEditText.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three fields are re-checked on every edit, so the order they are filled in does not
        // matter. length() counts untrimmed characters, so a field holding just a space counts as
        // filled.
        if (phoneNumEditText.length() >= 1 && vcodeEditText.length() >= 1  && registerPassword.length() >= 1) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    private void setHideDisplayPassword() {
        // Example: with isHidden true, a tap shows the plain text and sets the label to the hide
        // string, then isHidden becomes false; the next tap masks the text again.
        if (isHidden) {
            tvDisplayPassword.setText(getResources().getText(R.string.hide_protocol));
            registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvDisplayPassword.setText(getResources().getText(R.string.display_password));
            registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        isHidden = !isHidden;
        registerPassword.postInvalidate();
        // After the transformation changes, the selection is set to the text length so the cursor
        // sits at the end and typing continues to append.
        CharSequence text = registerPassword.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    public void onResponseSuccess(Object bean, boolean response, Object url,
                                  Object cacheObject) {
        super.onResponseSuccess(bean, response, url, cacheObject);
        // Replies are told apart only by their runtime class, so each request type here must map
        // to a distinct response class.
        if (bean instanceof VerifyPhoneLoginCodeRes) {
            if (((VerifyPhoneLoginCodeRes) bean).getCode() == 0) {
                toastSuccess("短信验证码发送成功，请注意查收");
            }
            // The countdown starts for any code reply that reaches this method, even when
            // getCode() is not 0 and no success toast is shown.
            countdownButton.startCount();
        } else if (bean instanceof UserLoginRes) {
            UserLoginRes userLoginRes = (UserLoginRes) bean;
            // The uid, token and login count are stored before getUserInfo queues the next
            // request.
            CommunityApplication.setUid(((UserLoginRes) bean).getUid());
            CommunityApplication.setAccessToken(userLoginRes.getAccessToken());
            CommunityApplication.setLoingCount(userLoginRes.getLoginCount());

            getUserInfo();
        } else if (bean instanceof UserInfo) {
            UserInfo info = (UserInfo) bean;
            CommunityApplication.setUserInfo(info);
            CommunityApplication.setTagAndAlias2Jpush(info);
            // The community id is turned into a string by concatenation to look up cached config
            // for that community.
            boolean hasConfigAppInfo = CommunityApplication.getApplication().hasConfigAppInfo(info.getCommunityId() +"");

            // Three outcomes: a non-zero id with cached config leaves the screen now; a non-zero
            // id without it fetches config, and leaving waits for the ConfigAppRes reply; an id of
            // 0 matches neither branch, so the user stays here.
            if (info.getCommunityId() != 0 && hasConfigAppInfo) {
                // When the overtime flag is set, it is cleared and the activity simply finishes,
                // returning to whatever started it instead of opening MainNewActivity.
                if(CommunityApplication.getApplication().isOverTime()){
                    CommunityApplication.getApplication().setOverTime(false);
                    getActivity().finish();
                }else {
                    Intent intent = new Intent(getActivity(), com.mobile.community.activity.MainNewActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            } else if(info.getCommunityId() != 0 && !hasConfigAppInfo){
                getConfigInfo();
            }
        } else if (bean instanceof ConfigAppRes) {
            // The config is stored before navigating, and the overtime check that follows repeats
            // the one used in the user-info branch.
            CommunityApplication.setConfigApp(((ConfigAppRes) bean).getConfApp());
            if(CommunityApplication.getApplication().isOverTime()){
                CommunityApplication.getApplication().setOverTime(false);
                getActivity().finish();
            }else {
                Intent intent = new Intent(getActivity(), com.mobile.community.activity.MainNewActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else if (bean instanceof AdRes) {
            // The ad reply is only stored; it does not trigger navigation, so the screen leaves
            // only when the config reply arrives.
            CommunityApplication.setAdInfo((AdRes) bean);
        }
    }

    /**
     * The user-info request carries no fields set here, and its method name comes from
     * getMethodFromChild instead of getMethod.
     */
    private void getUserInfo(){
        UserInfoReq req = new UserInfoReq();
        // The request is only added to the default queue; startDefaultQueueRequests is not called
        // here.
        YJLGsonRequest<UserInfo> userRequest = new YJLGsonRequest<>(req.getMethodFromChild(),req,UserInfo.class,this);
        addYJLGsonRequest2DefaultQueue(userRequest);
    }

    private void getConfigInfo() {
        AdReq adReq = new AdReq();
        // Both the ad and config requests use a fixed community id of 1, not the id from the user
        // info that led here.
        adReq.setCommunityId(1);
        YJLGsonRequest<AdRes> request = new YJLGsonRequest<>(adReq.getMethod(), adReq, AdRes.class, this);
        addYJLGsonRequest2DefaultQueue(request);

        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(1);
        // A version number is sent only when a config is already stored; on first fetch it is left
        // unset.
        if(CommunityApplication.getConfigApp() != null){
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> request1 = new YJLGsonRequest<ConfigAppRes>(configReq.getMethod(), configReq, ConfigAppRes.class, this);
        // This reply is parsed under the "data" key.
        request1.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request1);
    }


    @Override
    public void onResponseCodeFailure(int errcode, String errstring,
                                      String errordesc, Object requestTag, Object queueTag) {
        // Failures only go to the base class; nothing here reacts to them, so the countdown does
        // not start and the screen does not navigate.
        super.onResponseCodeFailure(errcode, errstring, errordesc, requestTag, queueTag);

    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object requestTag, Object queueTag) {
        // Network errors are passed to the base class with no screen-specific handling.
        super.onResponseFailure(volleyError, requestTag, queueTag);
    }

}
