/*
 * Second step of creating a store: start puts a StoreInfo under STORE_INFO in the launch Intent,
 * and getFragment returns a new GridShopCreateStep2Fragment.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.gridshop.StoreInfo;
import com.mobile.community.fragment.gridshop.GridShopCreateStep2Fragment;

/**
 * 创建门店-第二步
 */
public class GridShopCreateStep2Acitivity extends BaseFragmentContainerActivity {

    public static final String STORE_INFO = "store_info";

    /**
     * storeInfo must fit one of Intent's putExtra overloads. Changes made to it after this call do
     * not reach the started screen.
     */
    public static void start(Context context, StoreInfo storeInfo) {
        Intent intent = new Intent(context, GridShopCreateStep2Acitivity.class);
        intent.putExtra(STORE_INFO, storeInfo);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopCreateStep2Fragment.newInstance();
    }
}
