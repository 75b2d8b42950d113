/*
 * Change-password form with fields for the old password, a new password and a confirmation. The
 * save button calls setDataRequest, which checks the trimmed inputs and sends
 * account.password.modifyPassword with the old and new values. A BaseReslutRes response shows a
 * success toast and closes the activity. Failure callbacks are handed straight to the base class.
 */
package com.mobile.community.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * 登录密码--修改密码
 */
public class LoginPasswordModifyFragment extends BaseNewFragment implements View.OnClickListener{

    private TextView mSaveBtn;
    /**
     * Note that the new-password field is looked up from R.id.password_new and the old one from
     * R.id.password.
     */
    private PhoneNumEditText mPasswordNew;
    private PhoneNumEditText mPassword;
    private PhoneNumEditText mPasswordConfirm;

    public static LoginPasswordModifyFragment newInstance(){
        return new LoginPasswordModifyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.login_password_modify_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    /**
     * 初始化view
     */
    private void setInitializeView() {
        mSaveBtn = (TextView) mContentView.findViewById(R.id.save_btn);
        mSaveBtn.setOnClickListener(this);
        mPasswordNew = (PhoneNumEditText) mContentView.findViewById(R.id.password_new);
        mPassword = (PhoneNumEditText) mContentView.findViewById(R.id.password);
        mPasswordConfirm = (PhoneNumEditText) mContentView.findViewById(R.id.password_confirm);
    }

    /**
     * 初始化titlehead
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.login_password_modify);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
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

    /**
     * Trimming means a field of only spaces counts as empty, and " abc" matches "abc".
     */
    private void setDataRequest() {
        String password = mPassword.getText().toString().trim();
        String passwordNew = mPasswordNew.getText().toString().trim();
        String passwordConfirm = mPasswordConfirm.getText().toString().trim();
        // Checks run in order (old empty, new empty, confirm empty, mismatch), and the first one
        // that fails toasts and stops; new "abc" with confirm "abd" reaches the mismatch toast and
        // sends nothing.
        if(password.equals("") || password.equals(null)){
            toast("原密码不能为空.");
            return;
        }
        if(passwordNew.equals("") || passwordNew.equals(null)){
            toast("新密码不能为空.");
            return;
        }
        if(passwordConfirm.equals("") || passwordConfirm.equals(null)){
            toast("确认密码不能为空.");
            return;
        }
        if(!passwordNew.equals(passwordConfirm)){
            toast("确认密码和新密码必须相同.");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The confirmation is checked only on this screen; the server receives just the old and
        // new values.
        params.put("oldPassword", password);
        params.put("newPassword", passwordNew);
        YJLGsonRequest<BaseReslutRes> gsonRequest = new YJLGsonRequest<BaseReslutRes>("account.password.modifyPassword", params , BaseReslutRes.class, this);
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        // A dialog-style loading manager is put on the default queue before it starts.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save_btn:
            setDataRequest();
            break;

        default:
            break;
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCacheData, Object tag, Object reqid) {
        super.onResponseSuccess(response, isCacheData, tag, reqid);
        // 修改登录密码
        if(response instanceof BaseReslutRes){
            toastSuccess("修改成功!");
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onResponseCodeFailure(int reqCode, String resultCode,
            String resultMsg, Object tag, Object reqid) {
        // Error display is left entirely to the base class.
        super.onResponseCodeFailure(reqCode, resultCode, resultMsg, tag, reqid);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object reqid) {
        super.onResponseFailure(volleyError, tag, reqid);
    }

}
