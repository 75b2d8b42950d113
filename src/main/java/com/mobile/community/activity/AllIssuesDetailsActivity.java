/*
 * Screen for a single issue's details. It hosts AllIssuesDetailsFragment and forwards the
 * launching intent's extras as fragment arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.issue.AllIssuesDetailsFragment;
import com.mobile.community.utils.AndroidUtils;

public class AllIssuesDetailsActivity extends BaseFragmentActivity {

	private AllIssuesDetailsFragment allIssuesDetailsFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		allIssuesDetailsFragment = AllIssuesDetailsFragment.newInstance();
		allIssuesDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace keeps exactly one fragment in the container, and a new one is made each time the
		// activity is created.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, allIssuesDetailsFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
