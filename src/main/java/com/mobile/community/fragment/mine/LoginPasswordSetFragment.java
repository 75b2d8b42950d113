/*
 * Set-password form with two fields, the new password and its confirmation. It calls the same
 * account.password.modifyPassword method as the change form but sends only newPassword. On success
 * it broadcasts "info_update" so listening screens refresh, then toasts and closes the activity.
 * Failure callbacks go to the base class.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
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
 * 登录密码--设置登陆密码
 */
public class LoginPasswordSetFragment extends BaseNewFragment implements View.OnClickListener{

    private TextView mSaveBtn;
    private PhoneNumEditText mPassword;
    private PhoneNumEditText mPasswordConfirm;

    public static LoginPasswordSetFragment newInstance(){
        return new LoginPasswordSetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.login_password_set_fragment, null, false);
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
        mPassword = (PhoneNumEditText) mContentView.findViewById(R.id.password);
        mPasswordConfirm = (PhoneNumEditText) mContentView.findViewById(R.id.password_confirm);
    }

    /**
     * 初始化titlehead
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.login_password_set);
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
     * Both values are trimmed, so spaces alone count as empty.
     */
    private void setDataRequest() {
        String password = mPassword.getText().toString().trim();
        String passwordConfirm = mPasswordConfirm.getText().toString().trim();
        // Order: new empty, confirm empty, mismatch; the first failing check toasts and returns
        // before any request is made.
        if(password.equals("") || password.equals(null)){
            toast("新密码不能为空.");
            return;
        }
        if(passwordConfirm.equals("") || passwordConfirm.equals(null)){
            toast("确认密码不能为空.");
            return;
        }
        if(!password.equals(passwordConfirm)){
            toast("确认密码和新密码必须相同.");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // No oldPassword key is put in, unlike the change form that calls the same method.
        params.put("newPassword", password);
        YJLGsonRequest<BaseReslutRes> gsonRequest = new YJLGsonRequest<BaseReslutRes>("account.password.modifyPassword", params , BaseReslutRes.class, this);
        addYJLGsonRequest2DefaultQueue(gsonRequest);
        // The dialog loading manager must be set before startDefaultQueueRequests to cover this
        // request.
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
        // 设置登录密码
        if(response instanceof BaseReslutRes){
            // 刷新me页面
            Intent intent = new Intent("info_update");
            getActivity().sendBroadcast(intent);
            toastSuccess("设置成功!");
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onResponseCodeFailure(int reqCode, String resultCode,
            String resultMsg, Object tag, Object reqid) {
        // Rejections are handled only by the base class.
        super.onResponseCodeFailure(reqCode, resultCode, resultMsg, tag, reqid);
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object tag, Object reqid) {
        super.onResponseFailure(volleyError, tag, reqid);
    }

}
