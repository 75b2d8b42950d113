/*
 * Shows the housekeeper report screen, which can be opened through a router path. It places one
 * HousekeeperReportFragment into the register layout's fragment container, with the intent extras
 * as its arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.HousekeeperReportFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * The router path lets other modules open this screen without referring to the class directly.
 */
@Route(path = "/baseLib/housekeeper_report")
public class HousekeeperReportActivity extends BaseFragmentActivity{

	private HousekeeperReportFragment housekeeperReportFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_layout);
		housekeeperReportFragment = HousekeeperReportFragment.newInstance();
		housekeeperReportFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace() removes any fragment already in the container, so only this report fragment is
		// shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, housekeeperReportFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
