/*
 * Hosts SurroundingFragment in the shared activity_register_layout container, handing it every
 * intent extra as fragment arguments, and forwards activity results to it.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.business.SurroundingFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * Neighborhood nearby activity
 * 
 */
public class SurroundingActivity extends BaseFragmentActivity {

	private SurroundingFragment mSurroundingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);

		mSurroundingFragment = SurroundingFragment.newInstance();
		mSurroundingFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_register_fragment, mSurroundingFragment).commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the fragment so it can handle requests it started through this
		// activity.
		if (mSurroundingFragment != null) {
			mSurroundingFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
