/*
 * Screen for a single action's details. It hosts ActionDetailFragment and passes on the launching
 * intent's extras as the fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.activity.ActionDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * The route path lets other modules open this screen by path through ARouter, without a reference
 * to the class.
 */
@Route(path = "/baseLib/action_detail")
public class ActionDetailActivity extends  BaseFragmentActivity{
	
	private ActionDetailFragment mActionDetailFragment;
	private int mActivityId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		mActionDetailFragment = ActionDetailFragment.newInstance();
		mActionDetailFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.activity_register_fragment,
						mActionDetailFragment).commit();
	}
}
