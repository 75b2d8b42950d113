/*
 * Hosts MyActionTabFragment inside user_login_cencer_layout. Before the replace transaction is
 * committed, the fragment receives the extras of the starting intent as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.activity.MyActionTabFragment;
import com.mobile.community.utils.AndroidUtils;

public class MyActionTabActivity extends BaseFragmentActivity {

	private MyActionTabFragment myActionTabFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		myActionTabFragment = MyActionTabFragment.newInstance();
		// The fragment has no other input here: the intent's extras are its only arguments.
		myActionTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, myActionTabFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
