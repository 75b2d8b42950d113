/*
 * Hosts the sign-up screen. It sets a container layout and places one IWantSignUpFragment into it,
 * with the intent extras as its arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.IWantSignUpFragment;
import com.mobile.community.utils.AndroidUtils;

public class IWantSignUpActivity extends BaseFragmentActivity{

	private IWantSignUpFragment iWantSignUpFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		iWantSignUpFragment = IWantSignUpFragment.newInstance();
		// This must run before the commit below, because a fragment's arguments cannot be set once
		// it has been added.
		iWantSignUpFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, iWantSignUpFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
