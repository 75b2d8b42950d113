/*
 * Container screen for the gateway LAN list that only returns the fragment built by
 * TCGatewayLanListFragment.newInstance.
 */
package com.jalvono.smarthome.tc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCGatewayLanListFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

public class TCGatewayLanListActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCGatewayLanListFragment.newInstance();
    }
}
