/*
 * Hosts AuthorizationListFragment in the user_login_cencer_layout container and gives it the
 * launching intent as its arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.AuthorizationListFragment;
import com.mobile.community.utils.AndroidUtils;

public class AuthorizationListActivity extends BaseFragmentActivity{

	private AuthorizationListFragment authorizationListFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        authorizationListFragment = AuthorizationListFragment.newInstance();
        // Arguments are attached before the transaction, because a fragment's arguments cannot be
        // changed once it is added and its state has been saved.
        authorizationListFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commit schedules the replace rather than running it at once, so the fragment is attached
        // later on the main thread.
        ft.replace(R.id.user_cencer_login_fragment, authorizationListFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
