/*
 * Order list screen that hosts AllOrderFragment. The launching intent's extras become the
 * fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.AllOrderFragment;
import com.mobile.community.utils.AndroidUtils;

public class AllOrderActivity extends BaseFragmentActivity {
	private AllOrderFragment allOrderFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		allOrderFragment = AllOrderFragment.newInstance();
		allOrderFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// Since the base class removes saved fragment state, this fresh fragment is the only one
		// in the container after recreation.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, allOrderFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
