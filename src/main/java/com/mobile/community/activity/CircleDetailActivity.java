/*
 * Shows one circle's details through CircleDetailFragment, is reachable by ARouter path, and feeds
 * the fragment both the "circleId" extra and arguments built from the whole Intent.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.circle.CircleDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 圈子详情
 *
 */
@Route(path = "/baseLib/circle_detail")
public class CircleDetailActivity extends BaseFragmentActivity {

	private CircleDetailFragment mCircleDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_layout);


		// getStringExtra returns null when "circleId" is absent, and that null goes straight into
		// newInstance; the Intent-derived arguments are set afterwards on the same fragment.
		mCircleDetailFragment = CircleDetailFragment.newInstance(getIntent().getStringExtra("circleId"));
		mCircleDetailFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.activity_register_fragment, mCircleDetailFragment).commit();
	}
}
