/*
 * Hosts AboutAgileFragment in the shared single-container layout. All extras of the launching
 * intent are passed to the fragment as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.mine.AboutAgileFragment;
import com.mobile.community.utils.AndroidUtils;

public class AboutAgileActivity extends BaseFragmentActivity {

	private AboutAgileFragment aboutAgileFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		aboutAgileFragment = AboutAgileFragment.newInstance();
		aboutAgileFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace leaves one fragment in the container. A new fragment is created on every
		// onCreate, including recreation.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, aboutAgileFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

}

}
