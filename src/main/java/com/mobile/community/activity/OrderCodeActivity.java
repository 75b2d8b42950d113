/*
 * Hosts OrderCodeFragment in the user_cencer_login_fragment container. The intent's extras become
 * the fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.OrderCodeFragment;
import com.mobile.community.utils.AndroidUtils;

public class OrderCodeActivity extends BaseFragmentActivity {

	private OrderCodeFragment orderCodeFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		orderCodeFragment = OrderCodeFragment.newInstance();
		// Extras set by whoever starts this activity reach the fragment only through this copy.
		orderCodeFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, orderCodeFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
