/*
 * Lets a user cancel their account by giving a phone number, a password and an SMS code.
 * Requesting a code and submitting the cancellation each go to the default queue, which uses a
 * dialog for loading. onResponseSuccess tells the replies apart by type. A code reply starts the
 * resend countdown. A cancellation reply clears the session held in CommunityApplication, posts
 * "finishAll" on the EventBus, opens the login screen, notifies logout listeners and finishes this
 * activity. The submit button follows only the phone and password fields; the code is checked only
 * when submitting.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.UserLoginCenterTabActivity;
import com.mobile.community.bean.login.CancellationAccountCodeRes;
import com.mobile.community.bean.login.VerifyPhoneLoginCodeRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CancellationAccountFragment extends BaseNewFragment implements View.OnClickListener {

    private PhoneNumEditText mPhoneEt;
    private PhoneNumEditText mPwdEt;
    /**
     * The verification code field uses the same PhoneNumEditText type as the phone and password
     * fields.
     */
    private PhoneNumEditText verificationCodeEt;
    private CountdownButton getVCodeBtn;

    private Button mCancellationBtn;

    /**
     * The argument Bundle is created empty; nothing in this class reads it.
     */
    public static CancellationAccountFragment newInstance() {
        Bundle args = new Bundle();
        CancellationAccountFragment fragment = new CancellationAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_cancellation_account, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    /***
     * 初始化所有View
     */
    private void setInitializeView() {
        mPhoneEt = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
        verificationCodeEt = (PhoneNumEditText) mContentView.findViewById(R.id.verification_code);
        getVCodeBtn = (CountdownButton) mContentView.findViewById(R.id.btn_getvcode);
        getVCodeBtn.setOnClickListener(this);
        mPwdEt = (PhoneNumEditText) mContentView.findViewById(R.id.password_et);
        mCancellationBtn = (Button) mContentView.findViewById(R.id.cancellation_btn);
        mCancellationBtn.setOnClickListener(this);
        // Only watchers are attached here; isCancellationEnable is not called yet, so the button
        // keeps its layout state until the first edit.
        setLoginBtnEnd();
    }

    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.cancellation_account);
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }

    /***
     * 判断当前注销是否可用
     */
    private void setLoginBtnEnd() {

        // Every edit to the phone or password field re-checks whether the submit button should be
        // enabled.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCancellationEnable();
            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCancellationEnable();
            }
        });
    }

    /***
     * 当前页面所有的输入是否有空值
     */
    private void isCancellationEnable() {
        String phone = mPhoneEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        // The text is not trimmed here, so whitespace-only input enables the button;
        // cancellation() trims it and then reports the field as empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            mCancellationBtn.setEnabled(false);
        } else {
            mCancellationBtn.setEnabled(true);
        }

    }

    @Override
    public void onResponseSuccess(
            Object successInfo,
            boolean isFromCache,
            Object requestTag,
            Object queueTag) {
        // The base class handles the response first; the branches below then act on the response
        // type.
        super.onResponseSuccess(successInfo, isFromCache, requestTag, queueTag);

        if (successInfo instanceof VerifyPhoneLoginCodeRes) {
            toastSuccess("短信验证码发送成功，注意查收");
            // The countdown starts only after the server confirms the code was sent, not when the
            // button is tapped.
            getVCodeBtn.startCount();
        } else if (successInfo instanceof CancellationAccountCodeRes) {
            toastSuccess("注销成功");
            // Clears the local session: the overtime flag becomes false, and the token, user info,
            // uid and connect info become null.
            CommunityApplication.getApplication().setOverTime(false);
            CommunityApplication.setAccessToken(null);
            CommunityApplication.setUserInfo(null);
            CommunityApplication.setUid(null);
            CommunityApplication.setConnectInfo(null);

            // Resets the push tag and alias, then posts the "finishAll" string event so EventBus
            // subscribers can close their screens.
            CommunityApplication.resetTagAndAlias2Jpush();
            EventBus.getDefault().post("finishAll");
            // The login screen is started before this activity finishes, so the app still has a
            // screen to show.
            Intent intent = new Intent(getActivity(), UserLoginCenterTabActivity.class);
            getActivity().startActivity(intent);

            // Logout listeners are told only after the session has been cleared and the login
            // screen started.
            LoginListenerMgr.getInstance().notifyLogout();

            getActivity().finish();
        }
    }

    @Override
    public void onResponseCodeFailure(
            int httpResponseCode,
            String errorCode,
            String errMsg,
            Object requestTag,
            Object queueTag) {
        // Only delegates to the base class; failures get no screen-specific handling here.
        super.onResponseCodeFailure(httpResponseCode, errorCode, errMsg, requestTag, queueTag);
    }

    @Override
    public void onResponseFailure(VolleyError volleyerr, Object requestTag, Object queueTag) {
        super.onResponseFailure(volleyerr, requestTag, queueTag);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_getvcode) {
            getPhoneCode();
        } else if (viewId == R.id.cancellation_btn) {
            cancellation();
        }
    }

    /**
     * 获取手机验证码
     */
    private void getPhoneCode() {
        // The dialog loading manager is set before validation, so it is set even when validation
        // fails and no request is sent.
        setDefaultQueueDialogLoadingManager();
        String phone = mPhoneEt.getText().toString().trim();
        // An empty phone number shows a prompt. A badly formatted number shows the format hint and
        // returns. Only a valid number sends the code request with the device id.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
        } else {
            if (!EditUtil.checkPhoneNumber(phone)) {
                ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("deviceId", AndroidUtils.getDeviceId(getActivity()));
            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>(
                    "account.cancellation.sendCancellationCheckCode",
                    params,
                    VerifyPhoneLoginCodeRes.class,
                    this));
            startDefaultQueueRequests(true);
        }
    }

    /**
     * 注销账号
     */
    private void cancellation() {
        // Same loading setup as getPhoneCode, also applied before any validation.
        setDefaultQueueDialogLoadingManager();
        String phone = mPhoneEt.getText().toString().trim();
        String password1 = mPwdEt.getText().toString().trim();
        String code = verificationCodeEt.getText().toString().trim();

        // Fields are checked in order: phone, password, then code. Only the first missing one is
        // reported, and the phone format is checked after all three are present.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
        } else if (TextUtils.isEmpty(password1)) {
            toast("请输入密码");
        } else if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
        } else {
            if (!EditUtil.checkPhoneNumber(phone)) {
                ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("deviceId", AndroidUtils.getDeviceId(getActivity()));
            params.put("password", password1);// 密码
            params.put("checkCode", code);

            // The request carries the phone, device id, password and code. Its response type,
            // CancellationAccountCodeRes, is what onResponseSuccess uses to start the logout
            // steps.
            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<>(
                    "account.cancellation.cancel",
                    params,
                    CancellationAccountCodeRes.class,
                    this));
            startDefaultQueueRequests(true);
        }

    }
}
