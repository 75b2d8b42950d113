/*
 * Shows IntercalatePayPswFragment in the user_cencer_login_fragment container. It passes the
 * intent's extras to the fragment as its arguments; the onDestroy override adds nothing beyond the
 * superclass call.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.IntercalatePayPswFragment;
import com.mobile.community.utils.AndroidUtils;

public class IntercalatePayPswActivity extends BaseFragmentActivity {

	private IntercalatePayPswFragment intercalatePayPswFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		intercalatePayPswFragment = IntercalatePayPswFragment.newInstance();
		// Whatever the caller puts on the intent reaches the fragment only through this copy into
		// its arguments.
		intercalatePayPswFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, intercalatePayPswFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
