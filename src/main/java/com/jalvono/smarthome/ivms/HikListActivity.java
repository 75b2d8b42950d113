/*
 * Screen that hosts HikListFragment. It is reachable through the /smartHome/hik_list route or
 * directly through start.
 */
package com.jalvono.smarthome.ivms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.ivms.fragment.HikListFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/**
 * 海康可授权设备.
 *
 */
@Route(path = "/smartHome/hik_list")
public class HikListActivity extends BaseFragmentContainerActivity {

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, HikListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ignores args and builds the fragment with no arguments.
     */
    @Override
    protected Fragment getFragment(Bundle args) {
        return HikListFragment.newInstance();
    }

}
