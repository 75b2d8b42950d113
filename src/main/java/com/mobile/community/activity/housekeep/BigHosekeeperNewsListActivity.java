/*
 * Hosts BigHouseKeeperNewsListFragment, created without parameters and given the launching intent
 * as its arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.bighousekeeper.BigHouseKeeperNewsListFragment;
import com.mobile.community.utils.AndroidUtils;

public class BigHosekeeperNewsListActivity extends BaseFragmentActivity{

	private BigHouseKeeperNewsListFragment newsListFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        newsListFragment = BigHouseKeeperNewsListFragment.newInstance();
        // Set before the commit, so the arguments are in place from the fragment's first lifecycle
        // callback.
        newsListFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment occupies the container first; on recreation this also
        // swaps any restored fragment for a new one built from the current intent.
        ft.replace(R.id.user_cencer_login_fragment, newsListFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
