/*
 * Delivery configuration screen reachable by ARouter path; it builds a FreshConfigFragment, hands
 * it Intent-derived arguments and places it into the register layout's container.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.FreshConfigFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 配送配置
 */
@Route(path = "/baseLib/fresh_config")
public class FreshConfigActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_layout);

		// Kept in a local rather than a field, since nothing in this class touches the fragment
		// after the commit.
		FreshConfigFragment instance = FreshConfigFragment.newInstance();
		instance.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, instance).commit();
	}
}
