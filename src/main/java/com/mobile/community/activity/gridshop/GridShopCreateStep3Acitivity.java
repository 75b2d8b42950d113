/*
 * Third step of creating a store: start puts a remark about audit time under AUDIT_TIME_REMARK,
 * and getFragment returns a new GridShopCreateStep3Fragment.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.gridshop.GridShopCreateStep3Fragment;

/**
 * 创建门店-第三步
 */
public class GridShopCreateStep3Acitivity extends BaseFragmentContainerActivity {

    public static final String AUDIT_TIME_REMARK = "audit_time_remark";

    /**
     * The remark is a plain String extra, and a null remark is stored as a null value rather than
     * being left out.
     */
    public static void start(Context context, String auditTimeRemark) {
        Intent intent = new Intent(context, GridShopCreateStep3Acitivity.class);
        intent.putExtra(AUDIT_TIME_REMARK, auditTimeRemark);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopCreateStep3Fragment.newInstance();
    }

}
