/*
 * Shows MyOrderTabFragment in the user_cencer_login_fragment container, with the intent's extras
 * as its arguments. It is reachable by an ARouter path as well as by class.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.MyOrderTabFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * This ARouter path lets callers start the screen by path string without naming the class.
 */
@Route(path = "/baseLib/myorder_tab")
public class MyOrderTabActivity extends BaseFragmentActivity {

	private MyOrderTabFragment myOrderTabFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		myOrderTabFragment = MyOrderTabFragment.newInstance();
		// Extras passed through the router or an explicit intent both end up on getIntent(), so
		// either way they become the fragment's arguments.
		myOrderTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, myOrderTabFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
