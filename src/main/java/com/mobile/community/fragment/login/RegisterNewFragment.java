/*
 * Drives phone-number registration. The user picks an area code, asks for an SMS code, enters two
 * matching passwords and submits. Each request is added to the base class's default queue with
 * this fragment as listener, and onResponseSuccess branches on the result type. A register reply
 * stores uid, token and login count in CommunityApplication and then queues a user-info request.
 * That reply stores the profile, opens community selection and finishes the activity. mPhoneCode
 * is shared by the area-code picker result and both outgoing requests.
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
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.SelectPhoneAreaCodeAcitivity;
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

import de.greenrobot.event.EventBus;

/**
 * 用户注册 Fragment
 */
public class RegisterNewFragment extends BaseNewFragment implements View.OnClickListener,TextWatcher {

    /**
     * Passed to the area-code picker and matched again in onActivityResult to recognise its
     * result.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 11;
    /**获取验证码**/
    private CountdownButton countdownButton = null;

    /**手机号**/
    private PhoneNumEditText phoneNumEditText = null;

    /**验证码**/
    private PhoneNumEditText vcodeEditText = null;

    /**
     * No text watcher is attached, so an empty invite code never disables the register button; its
     * trimmed text is sent as it stands.
     */
    private PhoneNumEditText inviteCodeEditText;

    /**注册**/
    private Button registerButton = null;

    /**立即登录**/
    private Button immediatelyLoginButton = null;

    /**
     * Both fields are watched for button enabling, and their trimmed texts are compared when
     * register is pressed.
     */
    private PhoneNumEditText registerPassword, registerPassword2;

    private TextView tvDisplayPassword,areaCodeView,displayPassword2;

    /**
     * 切换密码是否可见
     **/
    private boolean isHidden1 = true, isHidden2 = true;

    /**
     * Used until the picker returns a code, and sent with both the SMS-code request and the
     * register request.
     */
    private String mPhoneCode = "+86";

    public static RegisterNewFragment newInstance() {
        return new RegisterNewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // mContentView must be set here because onActivityCreated looks up every view through it.
        mContentView = inflater.inflate(R.layout.fragment_register_layout,null,false);
        setDefaultQueueDialogLoadingManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Phone, code and both password fields register this fragment as TextWatcher, so
        // afterTextChanged re-evaluates the register button after any edit in them.
        super.onActivityCreated(savedInstanceState);
        setTitleData();
        countdownButton = (CountdownButton)mContentView.findViewById(R.id.register_btn_getvcode);
        countdownButton.setOnClickListener(this);
        phoneNumEditText = (PhoneNumEditText)mContentView.findViewById(R.id.register_editText_phone);
        phoneNumEditText.addTextChangedListener(this);
        vcodeEditText = (PhoneNumEditText)mContentView.findViewById(R.id.register_editText_vcode);
        vcodeEditText.addTextChangedListener(this);
        inviteCodeEditText = (PhoneNumEditText)mContentView.findViewById(R.id.register_editText_invitecode);
        registerButton = (Button)mContentView.findViewById(R.id.register_btn);
        registerButton.setText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_register,R.string.ysh_home_btn_register));
        registerButton.setOnClickListener(this);
        immediatelyLoginButton = (Button)mContentView.findViewById(R.id.register_immediately_login);
        immediatelyLoginButton.setOnClickListener(this);
        registerPassword = (PhoneNumEditText)mContentView.findViewById(R.id.register_password);
        registerPassword2 = (PhoneNumEditText)mContentView.findViewById(R.id.register_password2);
        registerPassword.addTextChangedListener(this);
        registerPassword2.addTextChangedListener(this);
        tvDisplayPassword = (TextView) mContentView.findViewById(R.id.tv_display_password);
        displayPassword2 = (TextView) mContentView.findViewById(R.id.tv_display_password2);
        tvDisplayPassword.setOnClickListener(this);
        displayPassword2.setOnClickListener(this);
        mContentView.findViewById(R.id.regist_user_protocal).setOnClickListener(this);
        areaCodeView = (TextView) mContentView.findViewById(R.id.register_phone_area_code);
        areaCodeView.setOnClickListener(this);
    }

    private void setTitleData() {
        mHeadLayout.setTitleText(AppVariantUtils.getFitStringFromRes(R.string.home_btn_register,R.string.ysh_home_btn_register));
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each id below is wired to this listener in
        // onActivityCreated.
        if(v.getId() == R.id.regist_user_protocal) {
            WebViewActivity.start(getActivity(),getString(R.string.app_user_protocal_url),"用户协议");
        } else if(v.getId() == R.id.register_immediately_login) {
            startActivity(new Intent(getActivity(),UserLoginCenterTabActivity.class));
            getActivity().finish();
        } else if (v.getId() == R.id.tv_display_password) {
            setHideDisplayPassword();
        } else if (v.getId() == R.id.tv_display_password2) {
            setHideDisplayPassword2();
        } else if(v.getId() == R.id.register_btn_getvcode) {
            // The empty check runs first and gives its own toast; only non-empty input reaches the
            // format check, which shows check_phone_error_hint.
            if(!checkPhone()){
                toast("请输入手机号码");
                return ;
            }
            if(!EditUtil.checkPhoneNumber(phoneNumEditText.getText().toString().trim())){
                ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                return;
            }
            VerifyPhoneLoginCodeReq request = new VerifyPhoneLoginCodeReq();
            request.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
            request.setMobile(phoneNumEditText.getText().toString().trim());
            request.setPhoneCode(mPhoneCode);

            // The method name is set explicitly on the bean and then reused as the request's
            // method via getMethod().
            request.setMethod("account.register.sendRegCheckCode");

            YJLGsonRequest<VerifyPhoneLoginCodeRes> invitecodeVerifyRequest = new YJLGsonRequest<VerifyPhoneLoginCodeRes>(
                    request.getMethod(),
                    request,
                    VerifyPhoneLoginCodeRes.class, this);
            invitecodeVerifyRequest.setParserKey("");
            addYJLGsonRequest2DefaultQueue(invitecodeVerifyRequest);
            startDefaultQueueRequests(true);
        } else if(v.getId() == R.id.register_btn) {
            // Both passwords are trimmed, so " abc " and "abc" count as equal, and the trimmed
            // first one is what gets sent.
            String pwdStr = registerPassword.getText().toString().trim();
            String pwdConfirmStr = registerPassword2.getText().toString().trim();
            if(TextUtils.isEmpty(pwdStr)) {
                ToastUtils.showShortToast(getActivity(), "请输入密码");
                return;
            }
            // Only password emptiness and equality are checked here; an empty phone or code cannot
            // reach this point because afterTextChanged keeps the button disabled.
            if(! pwdStr.equals(pwdConfirmStr)) {
                ToastUtils.showShortToast(getActivity(), "输入的两次密码不一致，请检查");
                return;
            }
            // No method is set on this bean here, so getMethod() returns whatever
            // RegisterCommitReq supplies itself.
            RegisterCommitReq request = new RegisterCommitReq();
            request.setMobile(phoneNumEditText.getText().toString().trim());//手机号	String
            request.setCheckCode(vcodeEditText.getText().toString().trim());//验证码	String
            request.setDeviceId(AndroidUtils.getDeviceId(getActivity()));//设备串号	String
            request.setPassword(registerPassword.getText().toString().trim());
            request.setInviteCode(inviteCodeEditText.getText().toString().trim());
            request.setPhoneCode(mPhoneCode);
            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<UserLoginRes>(request.getMethod(), request, UserLoginRes.class, this));
            startDefaultQueueRequests(true);
        } else if(v.getId() == R.id.register_phone_area_code) {
            // The chosen code comes back through onActivityResult under REQUEST_CODE_SELECT_AREA.
            SelectPhoneAreaCodeAcitivity.startForResult(this,REQUEST_CODE_SELECT_AREA);
        }
    }

    /**
     * Same toggle as setHideDisplayPassword, applied to the confirmation field and its own label
     * and flag.
     */
    private void setHideDisplayPassword2() {
        // isHidden2 true means the text is masked, so this branch reveals it and relabels the
        // toggle with hide_protocol.
        if (isHidden2) {
            displayPassword2.setText(getResources().getText(R.string.hide_protocol));
            registerPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            displayPassword2.setText(getResources().getText(R.string.display_password));
            registerPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // The flag flips only after the transformation is switched, so it always describes the
        // field's current state.
        isHidden2 = !isHidden2;
        registerPassword2.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = registerPassword2.getText();

        // A selection whose start and end are both the text length is a caret at the end; for a
        // six-character password it lands at 6.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * 检测手机号是否已填写
     */
    private boolean checkPhone(){
        // Trimming first makes a spaces-only entry count as empty.
        if (TextUtils.isEmpty(phoneNumEditText.getText().toString().trim())) {
            return false;
        }
        return true;
    }
    /**
     * 注册按钮可用判断
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Uses untrimmed lengths, so a single space enables the button. For example, a password of
        // "  " enables it, but the register handler then trims it to empty and shows the "请输入密码"
        // toast.
        if (phoneNumEditText.length() >= 1 && vcodeEditText.length() >= 1 && registerPassword.length() >= 1  && registerPassword2.length() >= 1) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * isHidden1 true means the first password is masked; the branch swaps the transformation and
     * label, then the flag flips and the caret moves to the end.
     */
    private void setHideDisplayPassword() {
        if (isHidden1) {
            tvDisplayPassword.setText(getResources().getText(R.string.hide_protocol));
            registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvDisplayPassword.setText(getResources().getText(R.string.display_password));
            registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        isHidden1 = !isHidden1;
        registerPassword.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = registerPassword.getText();

        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    //网络请求成功
    @Override
    public void onResponseSuccess(Object result, boolean isNetWork,
                                  Object tag, Object jsonTag) {
        // The base class handles the response first, then this method acts on the result by its
        // runtime type.
        super.onResponseSuccess(result, isNetWork, tag, jsonTag);
        if(result instanceof VerifyPhoneLoginCodeRes){//发送验证码
            // The success toast needs code 0, but the countdown starts for every
            // VerifyPhoneLoginCodeRes delivered here, whatever its code.
            if(((VerifyPhoneLoginCodeRes)result).getCode() == 0) {
            toastSuccess("短信验证码发送成功，请注意查收");
            }
            countdownButton.startCount();
        } else if(result instanceof UserLoginRes){
            UserLoginRes res = (UserLoginRes)result;
            // Credentials are stored in CommunityApplication before the user-info request is
            // queued.
            CommunityApplication.setUid(res.getUid());
            CommunityApplication.setAccessToken(res.getAccessToken());
            CommunityApplication.setLoingCount(res.getLoginCount());
            getUserInfo();
        } else if(result instanceof UserInfo){
            //保存登录信息
            UserInfo info = (UserInfo) result;
            CommunityApplication.setUserInfo(info);
            CommunityApplication.setTagAndAlias2Jpush(info);
            SelectCommunityActivity.startActivity(getActivity(),true);
            // Posts the plain string "finish_event" on the default EventBus before this activity
            // finishes.
            EventBus.getDefault().post("finish_event");//完成登录
            getActivity().finish();
        } else if(result instanceof ConfigAppRes){
            CommunityApplication.setConfigApp(((ConfigAppRes)result).getConfApp());
            if(CommunityApplication.getApplication().isOverTime()) {
                EventBus.getDefault().post("finish_event");//完成登录
                getActivity().finish();
                // Clearing the flag sends a later config response down the MainNewActivity branch.
                CommunityApplication.getApplication().setOverTime(false);
            } else {
                Intent intent = new Intent(getActivity(), MainNewActivity.class);
                getActivity().startActivity(intent);
                EventBus.getDefault().post("finish_event");//完成登录
                getActivity().finish();
            }
        } else if(result instanceof AdRes){
            CommunityApplication.setAdInfo((AdRes)result);
        }
    }

    /**
     * 请求广告信息和应用配置
     */
    private void getConfigInfo() {
        // Both the ad request and the config request use community id 1.
        AdReq finChIdReq = new AdReq();
        finChIdReq.setCommunityId(1);
        YJLGsonRequest<AdRes> adRequest = new YJLGsonRequest<AdRes>(
                finChIdReq.getMethod(), finChIdReq, AdRes.class, this);
        addYJLGsonRequest2DefaultQueue(adRequest);

        ConfigReq configReq = new ConfigReq();
        configReq.setMethod("base.confAppService.findCommunityAppConf");
        configReq.setCommunityId(1);
        // A version number is sent only when a config is already stored; without one the field
        // stays unset.
        if(CommunityApplication.getConfigApp() != null) {
            configReq.setVersionNo(CommunityApplication.getConfigApp().getVersionNo());
        }
        YJLGsonRequest<ConfigAppRes> configAppRequest = new YJLGsonRequest<ConfigAppRes>(configReq.getMethod(),
                configReq, ConfigAppRes.class, this);
        // The config reply is parsed under the key "data", while the ad request keeps the
        // request's default parser key.
        configAppRequest.setParserKey("data");
        // Both requests are only added to the default queue here; nothing in this method starts
        // the queue.
        addYJLGsonRequest2DefaultQueue(configAppRequest);
    }

    private void getUserInfo() {
        UserInfoReq reportReq = new UserInfoReq();
        // The method name comes from getMethodFromChild on the bean.
        YJLGsonRequest<UserInfo> oRequestDynamic = new YJLGsonRequest<UserInfo>(reportReq.getMethodFromChild(), reportReq, UserInfo.class, this);
        addYJLGsonRequest2DefaultQueue(oRequestDynamic);
    }

    //返回失败，code不等于0
    @Override
    public void onResponseCodeFailure(int code, String msg,
                                      String errcodeTag, Object tag, Object jsonTag) {
        // Nothing is added to the base class's handling of a non-zero response code.
        super.onResponseCodeFailure(code, msg, errcodeTag, tag, jsonTag);
    }

    //网络请求失败
    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object jsonTag) {
        // Network failures are likewise left entirely to the base class.
        super.onResponseFailure(error, tag, jsonTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area-picker request code is handled; other codes get just the super call.
        switch (requestCode){
            case REQUEST_CODE_SELECT_AREA:
                // On cancel, mPhoneCode and the label keep their previous value, "+86" at first.
                if(resultCode == Activity.RESULT_OK) {
                    // Reads the "code" extra that SelectPhoneAreaCodeFragment.setResultAreaCode
                    // puts into the result intent.
                    mPhoneCode = data.getStringExtra("code");
                    areaCodeView.setText(mPhoneCode);
                }
                break;
        }
    }

}
