/*
 * Hosts the room selection screen. It sets a container layout and places one
 * HouseRoomSelectFragment into it, passing the launching intent's extras to that fragment as its
 * arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.HouseRoomSelectFragment;
import com.mobile.community.utils.AndroidUtils;

public class HouseRoomSelectActivity extends BaseFragmentActivity{

	private HouseRoomSelectFragment houseRoomSelectFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		houseRoomSelectFragment = HouseRoomSelectFragment.newInstance();
		// Arguments are set before the transaction is committed. This lets the fragment read the
		// intent's extras from the moment it is created.
		houseRoomSelectFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, houseRoomSelectFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
