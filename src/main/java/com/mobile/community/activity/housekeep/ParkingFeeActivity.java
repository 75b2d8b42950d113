/*
 * Hosts the parking fee screen, which is registered under a router path. It commits one
 * ParkingFeeFragment into the layout's container, with the launching intent's extras as its
 * arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.ParkingFeeFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/parking_fee")
public class ParkingFeeActivity extends BaseFragmentActivity{

	private ParkingFeeFragment parkingFeeFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		parkingFeeFragment = ParkingFeeFragment.newInstance();
		parkingFeeFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace() removes anything already in the container before this fragment is added, so
		// only the parking fee view is shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, parkingFeeFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
