/*
 * Wraps HousekeeperReportDetailFragment in an activity. The layout supplies a container, and the
 * fragment is created, given the launching intent's extras as arguments, and committed into that
 * container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.HousekeeperReportDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class HousekeeperReportDetailActivity extends BaseFragmentActivity{

	private HousekeeperReportDetailFragment housekeeperReportDetailFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		housekeeperReportDetailFragment = HousekeeperReportDetailFragment.newInstance();
		// The extras are converted into a fragment Bundle here, so whoever starts this activity
		// passes the detail data through the intent.
		housekeeperReportDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, housekeeperReportDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
