/*
 * Routed screen for DoorToDoorServiceFragment: the fragment gets the launching intent as arguments
 * and replaces the contents of user_cencer_login_fragment.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.DoorToDoorServiceFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 上门服务
 */
@Route(path = "/baseLib/doortodoor_service")
public class DoorToDoorServiceActivity extends BaseFragmentActivity{

    private DoorToDoorServiceFragment doorToDoorServiceFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        doorToDoorServiceFragment = DoorToDoorServiceFragment.newInstance();
        // Arguments attach before the fragment is added; the reverse order can throw once the
        // fragment's state is saved.
        doorToDoorServiceFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Runs on every onCreate, so after recreation a new fragment built from the current intent
        // replaces the restored one.
        ft.replace(R.id.user_cencer_login_fragment, doorToDoorServiceFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
