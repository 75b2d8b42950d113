/*
 * Shows the forgotten-password screen with a white title bar, and its one action opens
 * PhonePasswordBackActivity when the phone recovery row is tapped. createView must set
 * mContentView before onActivityCreated looks up that row in it. The TextWatcher callbacks are
 * empty, so typed text changes nothing here.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.PhonePasswordBackActivity;
import com.mobile.community.fragment.BaseNewFragment;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends BaseNewFragment implements View.OnClickListener, TextWatcher {

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    private RelativeLayout phonePasswordForget;//手机号码找回密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The head is requested here because onActivityCreated later sets the title, hides the
        // right image and colours mHeadLayout.
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_forget_password, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on createView having inflated mContentView, and the cast needs the layout's
        // element to be a RelativeLayout.
        phonePasswordForget = (RelativeLayout) mContentView.findViewById(R.id.phone_password_forget);
        phonePasswordForget.setOnClickListener(this);


        mHeadLayout.setTitleText(R.string.login_forget_password);
        mHeadLayout.hideRightImg();
        mHeadLayout.setHeadBackgroundResource(R.color.white);

    }

    @Override
    public void onClick(View v) {
        int strId = v.getId();
        // Only the phone recovery row is handled, so clicks from any other view id do nothing.
        if (strId == R.id.phone_password_forget) {//手机找回密码
            Intent intent = new Intent(getActivity(), PhonePasswordBackActivity.class);
            getActivity().startActivity(intent);
        }
    }


    /**
     * All three text callbacks are empty, so text changes have no effect.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

}
