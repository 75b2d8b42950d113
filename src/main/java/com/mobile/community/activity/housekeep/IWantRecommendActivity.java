/*
 * Opens the recommendation screen by loading the register layout and committing one
 * IWantRecommendFragment into its container. The launching intent's extras are passed on as
 * fragment arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.IWantRecommendFragment;
import com.mobile.community.utils.AndroidUtils;

public class IWantRecommendActivity extends BaseFragmentActivity{

	private IWantRecommendFragment iWantRecommendFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		iWantRecommendFragment = IWantRecommendFragment.newInstance();
		// The fragment gets exactly the extras given to this activity, so callers supply its
		// inputs through the intent.
		iWantRecommendFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, iWantRecommendFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
