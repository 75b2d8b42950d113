/*
 * Runs the forgot-password screen: the user enters a phone number, a new password and an SMS code,
 * asks for a code, then submits all three to reset the password. Text watchers keep the confirm
 * button enabled only while all three fields hold text. onClick routes the password toggle, the
 * code request, the submit and the area-code picker. Both requests go through the default queue
 * and onResponseSuccess answers each: a code response starts the countdown, a reset response
 * finishes the activity. The chosen area code comes back through onActivityResult and is sent only
 * with the code request.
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
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.SelectPhoneAreaCodeAcitivity;
import com.mobile.community.bean.login.FindPwdSMSCodeReq;
import com.mobile.community.bean.login.FindPwdSMSCodeRes;
import com.mobile.community.bean.login.FindPwdSMSReq;
import com.mobile.community.bean.login.FindPwdSMSRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.CountdownButton;
import com.mobile.community.widgets.PhoneNumEditText;

public class PhonePasswordBackFragment extends BaseNewFragment implements View.OnClickListener {

    public static PhonePasswordBackFragment newInstance() {
        return new PhonePasswordBackFragment();
    }

    private PhoneNumEditText loginPhoneNumber;
    private PhoneNumEditText loginPassword;
    private PhoneNumEditText loginVerificationCode;
    private TextView tvDisplayPassword;
    private CountdownButton countDownBtn;
    private Button btnConfirm;
    // 是否隐藏密码
    private boolean isHidden = true;
    private TextView areaCodeView;
    /**
     * Stays "+86" until the area-code picker returns another value; the reset request built on
     * confirm does not include it.
     */
    private String mPhoneCode = "+86";
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE_SELECT_AREA = 11;

    /**
     * 创建一个新的实例 PhonePasswordBackFragment.
     */
    public PhonePasswordBackFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout with no parent; mContentView must be set here because onActivityCreated
     * looks up every view in it.
     */
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.phone_password_back_fragment, null, false);
        setDefaultQueueDialogLoadingManager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.forget_phone_number);
        loginPassword = (PhoneNumEditText) mContentView.findViewById(R.id.forget_password);
        loginVerificationCode = (PhoneNumEditText) mContentView.findViewById(R.id.forget_verification_code);
        tvDisplayPassword = (TextView) mContentView.findViewById(R.id.tv_display_password);
        tvDisplayPassword.setOnClickListener(this);
        btnConfirm = (Button) mContentView.findViewById(R.id.btn_confirm);
        countDownBtn = (CountdownButton) mContentView.findViewById(R.id.login_btn_getvcode);
        areaCodeView = (TextView) mContentView.findViewById(R.id.forget_phone_area_code);
        areaCodeView.setOnClickListener(this);
        countDownBtn.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mHeadLayout.setTitleText(R.string.login_forget_password);
        mHeadLayout.hideRightImg();
        mHeadLayout.setHeadBackgroundResource(R.color.white);

        // Watchers fire only on later edits, so the button is disabled explicitly to match the
        // empty starting fields.
        setLoginBtnEnd();
        btnConfirm.setEnabled(false);
    }

    /**
     * 给输入框设置监听器
     */
    private void setLoginBtnEnd() {
        // Each watcher passes the new text of its own field plus the other two fields, so a
        // keystroke in any field re-checks all three.
        loginPhoneNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNoFfo(s, loginPassword, loginVerificationCode);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        loginPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNoFfo(s, loginPhoneNumber, loginVerificationCode);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        loginVerificationCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNoFfo(s, loginPhoneNumber, loginPassword);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 设置按钮的可点击状态
     */
    private void btnNoFfo(CharSequence s, EditText editText1, EditText editText2) {
        // s is the text of the field being edited and the two EditTexts are the other fields,
        // whatever the local names say. The check uses raw, untrimmed text, so a field holding one
        // space counts as filled; phone "138", password "" and code "1234" leave the button
        // disabled.
        String forgetPhone = s.toString();
        String loginPhone = editText1.getText().toString();
        String forgetVerification = editText2.getText().toString();
        if (!forgetPhone.equals("") && !loginPhone.equals("") && !forgetVerification.equals("")) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_display_password) {
            setHideDisplayPassword();
        } else if (v.getId() == R.id.btn_confirm) {
            // Builds the reset request from the trimmed phone, code and new password plus the
            // device id; unlike the code request, this path does not call
            // EditUtil.checkPhoneNumber.
            FindPwdSMSReq smsCodeReq = new FindPwdSMSReq();
            smsCodeReq.setMobile(loginPhoneNumber.getText().toString().trim());
            smsCodeReq.setCheckCode(loginVerificationCode.getText().toString().trim());
            smsCodeReq.setNewPassword(loginPassword.getText().toString().trim());
            smsCodeReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));

            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<FindPwdSMSRes>(smsCodeReq.getMethod(), smsCodeReq, FindPwdSMSRes.class, this));
            startDefaultQueueRequests(true);


        } else if (v.getId() == R.id.login_btn_getvcode) {
            // The empty check runs before the format check; each shows a toast and returns before
            // any request is queued.
            String phoneNumber = loginPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShortToast(getActivity(), "请输入手机号码");
                return;
            }
            if (!EditUtil.checkPhoneNumber(phoneNumber)) {
                ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
                return;
            }

            FindPwdSMSCodeReq smsCodeReq = new FindPwdSMSCodeReq();
            smsCodeReq.setDeviceId(AndroidUtils.getDeviceId(getActivity()));
            smsCodeReq.setMobile(phoneNumber);
            // The selected area code, "+86" unless changed, goes with this request.
            smsCodeReq.setPhoneCode(mPhoneCode);

            addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<FindPwdSMSCodeRes>(smsCodeReq.getMethod(), smsCodeReq, FindPwdSMSCodeRes.class, this));
            startDefaultQueueRequests(true);

        } else if (v.getId() == R.id.forget_phone_area_code) {
            //选择区号
            SelectPhoneAreaCodeAcitivity.startForResult(this, REQUEST_CODE_SELECT_AREA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled; a cancelled pick leaves the current code and
        // its label unchanged.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_AREA:
                if (resultCode == Activity.RESULT_OK){
                    mPhoneCode = data.getStringExtra("code");
                    areaCodeView.setText(mPhoneCode);
                }
                break;
        }
    }

    /**
     * 设置是否隐藏密码
     */
    private void setHideDisplayPassword() {
        // isHidden starts true, so the first tap shows the password and relabels the toggle; the
        // flag flips after each switch, so the label and the transformation alternate on every
        // tap.
        if (isHidden) {
            tvDisplayPassword.setText(getResources().getText(R.string.hide_protocol));
            // 显示密码
            loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvDisplayPassword.setText(getResources().getText(R.string.display_password));
            // 隐藏密码
            loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        isHidden = !isHidden;
        loginPassword.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = loginPassword.getText();
        // An EditText's text is an Editable, which is Spannable, so the cursor is moved to the end
        // for this field.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void onResponseSuccess(Object obj, boolean isUseCache, Object flagObj, Object tagObj) {
        super.onResponseSuccess(obj, isUseCache, flagObj, tagObj);
        // Only a successful code response starts the countdown; failures go to the base-class
        // handlers below.
        if (obj instanceof FindPwdSMSCodeRes) {
            toastSuccess("短信验证码发送成功，请注意查收");
            countDownBtn.startCount();
        } else if (obj instanceof FindPwdSMSRes) {
            // After a successful reset the hosting activity is finished, closing the screen.
            toastSuccess("新密码修改成功");
            getActivity().finish();
        }
    }

    @Override
    public void onResponseCodeFailure(int retCode, String retStr, String retDesc, Object flagObj, Object tagObj) {
        // Both failure callbacks only delegate to BaseNewFragment, so any error display comes from
        // there.
        super.onResponseCodeFailure(retCode, retStr, retDesc, flagObj, tagObj);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object flagObj, Object tagObj) {
        super.onResponseFailure(volleyError, flagObj, tagObj);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button is bound in onActivityCreated, so it can still be null if the fragment is
        // destroyed before that ran.
        if (countDownBtn != null) {
            countDownBtn.startCount();
        }
    }
}
