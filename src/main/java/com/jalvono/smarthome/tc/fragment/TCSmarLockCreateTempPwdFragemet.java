/*
 * Shows the temporary-password creation page for a smart lock. The page has a title header with
 * the right part hidden, reads the device serial and ID from the launching intent's extras, and
 * attaches this fragment as the click listener of the three option layouts.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.tc.activity.TCSmartLockTempPasswordActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 太川智能 密码管理-创建临时密码的fragment
 */
public class TCSmarLockCreateTempPwdFragemet extends BaseNewFragment implements View.OnClickListener {
    /**
     * 设备的序列
     */
    private String mDeviceSerial;
    private String mDeviceID;//设备的ID

    @Override
    protected void initHeaderView(TitleHeadLayout headerLayout) {
        super.initHeaderView(headerLayout);
        //设置头部标题
        headerLayout.setTitleText("临时密码");
        headerLayout.hideRighLayout();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_smartlock_create_temppwd;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Both values come from extras keyed by constants of `TCSmartLockTempPasswordActivity`.
        mDeviceSerial = intent.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_SERIAL);
        mDeviceID = intent.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_ID);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        getView(R.id.tc_smartlock_one_short_layout).setOnClickListener(this);
        getView(R.id.tc_smartlock_today_layout).setOnClickListener(this);
        getView(R.id.tc_smartlock_oneself_layout).setOnClickListener(this);
    }


    @Override
    protected boolean isHasHeader() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // Only reads the clicked view's id; no option triggers any action here.
        v.getId();
    }
}
