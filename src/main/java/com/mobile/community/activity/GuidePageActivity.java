/*
 * Shows the guide pages by placing a GuidePageFragment into the activity_register_fragment
 * container. The launching intent's extras are copied into the fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.GuidePageFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 *  引导页
 */
public class GuidePageActivity extends BaseFragmentActivity{
	private GuidePageFragment mGuidePageFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register_layout);
		mGuidePageFragment = GuidePageFragment.newInstance();
		// Any extras the guide fragment needs must arrive on the intent that starts this activity,
		// because that is the only source of its arguments.
		mGuidePageFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.activity_register_fragment, mGuidePageFragment)
		.commit();
	}
}
