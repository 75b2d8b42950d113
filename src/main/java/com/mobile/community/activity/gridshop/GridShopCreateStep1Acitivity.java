/*
 * First step of creating a store: start launches with no extras, and getFragment supplies a fresh
 * GridShopCreateStep1Fragment.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.gridshop.GridShopCreateStep1Fragment;

/**
 * 创建门店-第一步
 */
public class GridShopCreateStep1Acitivity extends BaseFragmentContainerActivity {

    /**
     * Takes no data, unlike the step 2 and step 3 screens, which receive a StoreInfo and an audit
     * time remark.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopCreateStep1Acitivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopCreateStep1Fragment.newInstance();
    }

}
