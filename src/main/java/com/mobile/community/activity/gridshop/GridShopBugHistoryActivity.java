/*
 * Shows the supply-purchase order history inside activity_register_layout, building the fragment
 * directly in onCreate rather than through a getFragment hook.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.gridshop.GridShopBuyHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 补给购-历史订单
 */
public class GridShopBugHistoryActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopBugHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // newInstance receives the Intent. setArguments then replaces the fragment's arguments
        // with the Intent extras as converted by AndroidUtils, so any Bundle that newInstance set
        // is discarded.
        GridShopBuyHistoryFragment fragment = GridShopBuyHistoryFragment.newInstance(getIntent());
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Runs on every onCreate, including after recreation, so a new fragment replaces whatever
        // the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, fragment).commit();
    }
}
