/*
 * Final step of shop creation, which shows the audit-time remark passed in the intent and a
 * service hotline number that dials when tapped. When the fragment is destroyed it posts
 * GridShopCreateStoreComplete, the event that makes the step 1 and step 2 fragments finish their
 * activities.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.event.GridShopCreateStoreComplete;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

public class GridShopCreateStep3Fragment extends BaseNewFragment implements View.OnClickListener {
    private String mAuditTimeRemark;
    private TextView mTimeRemarkView;
    private TextView mHotLineView;


    @Override
    protected boolean isHasHeader() {
        return true;
    }


    public static GridShopCreateStep3Fragment newInstance() {
        return new GridShopCreateStep3Fragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_create_store_step3;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // Filled from the "audit_time_remark" extra that step 2 sets from the create-store
        // response; it is null if that extra is missing.
        mAuditTimeRemark = intent.getStringExtra("audit_time_remark");
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.gs_create_shop);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mTimeRemarkView = (TextView) getView(R.id.create_store_time_remark);
        mHotLineView = (TextView) getView(R.id.create_store_hot_line);
        mTimeRemarkView.setText(mAuditTimeRemark);
        mHotLineView.setOnClickListener(this);
        // The hotline is read from the "phone_400" preference, with a built-in default when that
        // key is not set.
        mHotLineView.setText("APP服务热线:"+ PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, so leaving this screen in any way closes the earlier steps
        // still on the back stack.
        EventBus.getDefault().post(new GridShopCreateStoreComplete(mAuditTimeRemark));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_store_hot_line) {
            // Reads the same preference and default again, so the number dialled matches the one
            // shown.
            PhoneUtils.call(getActivity(), PreferencesUtils.getString(getActivity(),"phone_400","400-000-0000"));
        }
    }
}
