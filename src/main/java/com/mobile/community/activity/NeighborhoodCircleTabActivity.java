/*
 * Displays NeighborhoodCircleTabFragment in the user_cencer_login_fragment container. The intent's
 * extras are turned into the fragment's arguments before the transaction is committed.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.circle.NeighborhoodCircleTabFragment;
import com.mobile.community.utils.AndroidUtils;

public class NeighborhoodCircleTabActivity extends BaseFragmentActivity {

	private NeighborhoodCircleTabFragment neighborhoodCircleFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		neighborhoodCircleFragment = NeighborhoodCircleTabFragment.newInstance();
		// Runs on every onCreate, so after recreation the container holds a new fragment built
		// from the current intent's extras.
		neighborhoodCircleFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, neighborhoodCircleFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
