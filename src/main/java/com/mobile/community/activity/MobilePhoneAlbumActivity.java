/*
 * Displays the phone album picker by putting MobilePhoneAlbumFragment into the
 * user_cencer_login_fragment container. The launching intent's extras serve as the fragment's
 * arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.pickphoto.MobilePhoneAlbumFragment;
import com.mobile.community.utils.AndroidUtils;

public class MobilePhoneAlbumActivity extends BaseFragmentActivity {
	private MobilePhoneAlbumFragment mobilePhoneAlbumFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		mobilePhoneAlbumFragment = MobilePhoneAlbumFragment.newInstance();
		// Runs on every onCreate, including recreation. A fragment restored into the container is
		// replaced by a fresh one built from the current intent.
		mobilePhoneAlbumFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, mobilePhoneAlbumFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
