/*
 * Shows that a shop-creation audit failed. It displays the failure reason from the
 * "audit_fail_reason" intent extra, plus a service hotline read from preferences, with a built-in
 * fallback when the "phone_400" key is absent. A button restarts shop creation at step 1 and
 * closes this page.
 */
package com.mobile.community.fragment.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.gridshop.GridShopCreateStep1Acitivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 社区超市创建审核失败页面
 */
public class GridShopAuditFailFragment extends BaseNewFragment {
    private TextView mTimeRemarkView;
    private TextView phoneTxt;
    private String mAuditFailReason; // 审核失败的原因

    public static GridShopAuditFailFragment newInstance() {
        return new GridShopAuditFailFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_audit_fail;
    }

    @Override
    protected void initIntentParam(Intent inIntent) {
        // The reason is read before the content views are built, because initContentViews puts it
        // straight into the text view; a missing extra leaves the text empty.
        mAuditFailReason = inIntent.getStringExtra("audit_fail_reason");
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        headLayout.setTitleText(R.string.gs_create_shop);
        headLayout.setHeadBackgroundResource(R.color.white);
        headLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mTimeRemarkView = (TextView)getView(R.id.create_store_time_remark);
        mTimeRemarkView.setText(mAuditFailReason);
        phoneTxt = (TextView) getView(R.id.phone_txt);
        phoneTxt.setText("APP服务热线:" + PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000"));
        // Finishing after starting step 1 keeps this failure page out of the back stack.
        getView(R.id.recreate_store_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridShopCreateStep1Acitivity.start(getActivity());
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
}
