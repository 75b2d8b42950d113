/*
 * Hosts the parking card fragment in the shared container layout and hands the launching intent to
 * it as arguments. No start helper is defined here, so callers build the intent themselves, and
 * the extras they add become the fragment's input.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.MyParkingCardFragment;
import com.mobile.community.utils.AndroidUtils;

public class MyParkingCardFragmentActivity extends BaseFragmentActivity {

	/**
	 * Declared as the general Fragment type, so only Fragment methods are used on it here.
	 */
	private Fragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		FragmentManager fm = getSupportFragmentManager();
		fragment = MyParkingCardFragment.newInstance();
		// The fragment has to be given its arguments before replace adds it to the container.
		fragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.user_cencer_login_fragment, fragment)
				.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
