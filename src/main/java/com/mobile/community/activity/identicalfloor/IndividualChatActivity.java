/*
 * Hosts IndividualChatFragment in the user_cencer_login_fragment container of
 * user_login_cencer_layout. It passes the fragment the launching Intent converted by
 * AndroidUtils.intentToFragmentArguments. There is no start helper, so callers build the Intent
 * and its extras themselves.
 */
package com.mobile.community.activity.identicalfloor;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.identicalfloor.IndividualChatFragment;
import com.mobile.community.utils.AndroidUtils;

public class IndividualChatActivity extends BaseFragmentActivity {

	private IndividualChatFragment individualChatFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);

		individualChatFragment = IndividualChatFragment.newInstance();
		individualChatFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, individualChatFragment)
				.commit();
	}

	@Override
	protected void onDestroy() {
		// onDestroy adds nothing beyond the base class.
		super.onDestroy();
	}
}
