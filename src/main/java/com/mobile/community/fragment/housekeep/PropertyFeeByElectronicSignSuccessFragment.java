/*
 * Confirmation screen shown after signing. Its single button passes the sign info and position,
 * received from the bind-card screen through the intent, to the sign-detail screen and closes this
 * one.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignDetailActivity;
import com.mobile.community.bean.activity.PropertyFeeElectronicSignRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

public class PropertyFeeByElectronicSignSuccessFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Read from the serializable SIGN_INFO extra and handed on unchanged. Nothing here reads its
     * fields.
     */
    private PropertyFeeElectronicSignRes.InfosBean info;
    private int position;

    public static PropertyFeeByElectronicSignSuccessFragment newInstance() {
        return new PropertyFeeByElectronicSignSuccessFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        info = (PropertyFeeElectronicSignRes.InfosBean) intent.getSerializableExtra(
                PropertyFeeBindBankCardActivity.SIGN_INFO);
        // Defaults to 0 when the extra is missing.
        position = intent.getIntExtra(PropertyFeeBindBankCardActivity.POSITION, 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText(R.string.property_fee_electronic_sign_success);
        headLayout.hideRightImg();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_property_fee_by_electronic_sign_success;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        setInitializeView();

    }

    private void setInitializeView() {
        getView(R.id.btn_go_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_detail) {
            PropertyFeeByElectronicSignDetailActivity.start(getActivity(), info, position);
            // Finishing after the start means going back from the detail screen skips this
            // confirmation.
            getActivity().finish();
        }
    }

}
