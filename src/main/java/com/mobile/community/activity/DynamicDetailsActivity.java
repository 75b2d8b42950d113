/*
 * Post detail screen reached by ARouter path: it hosts a DynamicDetailsNewFragment and passes it
 * arguments built from the launching Intent.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.circle.DynamicDetailsNewFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 对帖子详情页的显示
 */
@Route(path = "/baseLib/dynamic_detail")
public class DynamicDetailsActivity extends BaseFragmentActivity{
	private DynamicDetailsNewFragment dynamicDetailsFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		dynamicDetailsFragment =  DynamicDetailsNewFragment.newInstance();
		dynamicDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace targets user_cencer_login_fragment inside user_login_cencer_layout, so that
		// layout must be set first, as it is above.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, dynamicDetailsFragment).commit();
	}
	
	/**
	 * Adds no teardown beyond the superclass.
	 */
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
}
