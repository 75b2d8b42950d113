/*
 * Hosts one fragment listing the applications for a single activity. onCreate sets a container
 * layout, builds the fragment from the launching intent's "activityId" extra, attaches the
 * intent's extras as its arguments, and swaps it into the container.
 */
package com.mobile.community.activity.activityevent;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.activity.ActivityApplysFragment;
import com.mobile.community.utils.AndroidUtils;

public class ActivityApplysActivity extends BaseFragmentActivity {

	private ActivityApplysFragment mActivityApplysFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		// If the intent has no "activityId" extra, the fragment is built with -1.
		mActivityApplysFragment = ActivityApplysFragment.newInstance(getIntent()
				.getIntExtra("activityId",-1));
		// This runs after newInstance, so these arguments, built from the intent by AndroidUtils,
		// replace any that newInstance set.
		mActivityApplysFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.activity_register_fragment,
						mActivityApplysFragment).commit();
	}
}
