package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.utils.AndroidUtils;

/**
 * Hosts the single fragment from getFragment in the shared container. Subclasses supply only the
 * fragment.
 */
public abstract class BaseFragmentContainerActivity extends BaseFragmentActivity {
	Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		if (savedInstanceState != null) {
			// On recreation, reuses whatever the container holds instead of adding a second
			// fragment. If nothing was restored, a new fragment is added below.
			mFragment = getSupportFragmentManager().findFragmentById(
					R.id.user_cencer_login_fragment);
		}
		if (mFragment == null) {
			// Called on first creation, or when no fragment was restored into the container.
			mFragment = getFragment(savedInstanceState);
			mFragment.setArguments(AndroidUtils
					.intentToFragmentArguments(getIntent()));
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.user_cencer_login_fragment, mFragment)
					.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mFragment != null) {
			// Results also go to the hosted fragment, which would not otherwise receive requests
			// started by the activity.
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected abstract Fragment getFragment(Bundle savedInstanceState);

}
