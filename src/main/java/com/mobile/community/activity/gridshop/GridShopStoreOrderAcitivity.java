/*
 * Shows the orders of the user's store: start launches with no extras, and onCreate commits a new
 * GridShopStoreOrderTabFragment into activity_register_fragment inside activity_register_layout.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopStoreOrderTabFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的门店-订单
 */
public class GridShopStoreOrderAcitivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopStoreOrderAcitivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        GridShopStoreOrderTabFragment fragment = GridShopStoreOrderTabFragment.newInstance();
        // The Intent is not passed to newInstance, so its extras reach the fragment only as
        // arguments converted by AndroidUtils.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
