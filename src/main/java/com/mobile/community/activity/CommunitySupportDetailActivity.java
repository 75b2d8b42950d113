/*
 * Hosts CommunitySupportDetailFragment in the register layout's container, passing it arguments
 * that AndroidUtils.intentToFragmentArguments builds from the launching Intent; with no launcher
 * helper here, callers build that Intent themselves.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.business.CommunitySupportDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 商家预约详情
 *
 */
public class CommunitySupportDetailActivity extends BaseFragmentActivity {


	private CommunitySupportDetailFragment mCommunitySupportDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_layout);

		mCommunitySupportDetailFragment = CommunitySupportDetailFragment.newInstance();
		mCommunitySupportDetailFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		// commit() schedules the replace; it does not run synchronously inside this call.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.activity_register_fragment, mCommunitySupportDetailFragment).commit();
	}
}
