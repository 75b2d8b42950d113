/*
 * Shows the user's own store: start launches with no extras, and onCreate creates
 * GridShopMyStoreFragment from the Intent and commits it into activity_register_fragment inside
 * activity_register_layout.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopMyStoreFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的门店
 */
public class GridShopMyStoreAcitivity extends BaseFragmentActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopMyStoreAcitivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        GridShopMyStoreFragment fragment = GridShopMyStoreFragment.newInstance(getIntent());
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // A new fragment replaces the container's content each time onCreate runs, including after
        // the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
