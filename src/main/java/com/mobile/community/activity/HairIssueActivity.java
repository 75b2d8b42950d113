/*
 * Hosts a HairIssueFragment in the user_cencer_login_fragment container of
 * user_login_cencer_layout. The intent's extras are copied into the fragment as its arguments
 * before it is committed.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.issue.HairIssueFragment;
import com.mobile.community.utils.AndroidUtils;

public class HairIssueActivity extends BaseFragmentActivity {

	private HairIssueFragment hairIssueFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		hairIssueFragment = HairIssueFragment.newInstance();
		// Arguments are set before the transaction is committed, so the fragment can read them
		// from its own creation callbacks onward.
		hairIssueFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, hairIssueFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
