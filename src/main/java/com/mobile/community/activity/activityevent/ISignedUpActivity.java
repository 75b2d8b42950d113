/*
 * Screen listing the activities the user has signed up for. onCreate sets a container layout and
 * puts one fragment into it. The launching intent's extras are handed to that fragment as its
 * arguments.
 */
package com.mobile.community.activity.activityevent;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.activity.ISignedUpFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 
 * @Description:我已报名的活动
 * @File: ISignedUpActivity.java
 *
 */
public class ISignedUpActivity extends BaseFragmentActivity {
	private ISignedUpFragment iSignedUpFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		iSignedUpFragment = ISignedUpFragment.newInstance();
		// The arguments are set before the replace transaction, because a fragment's arguments
		// can't be changed once it is added and its state is saved.
		iSignedUpFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, iSignedUpFragment)
				.commit();
	}
	
	/**
	 * This only delegates to the superclass and adds no teardown of its own.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
