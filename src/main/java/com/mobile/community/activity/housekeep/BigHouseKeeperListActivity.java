/*
 * Routed screen that hosts BigHouseKeeperListFragment, giving it the launching intent as arguments
 * and placing it in the user_cencer_login_fragment container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.bighousekeeper.BigHouseKeeperListFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 大管家
 */
@Route(path = "/baseLib/big_housekeeper")
public class BigHouseKeeperListActivity extends BaseFragmentActivity {

    /**
     * Typed as the base Fragment, since only setArguments and the transaction use it; nothing here
     * depends on the list fragment's own members.
     */
    private Fragment fragment  = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        fragment = BigHouseKeeperListFragment.newInstance();
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is attached once the scheduled commit runs on the main thread, not during
        // this call.
        ft.replace(R.id.user_cencer_login_fragment, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
