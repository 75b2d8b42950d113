/*
 * Hosts the live room screen, which is registered under a router path. It sets a container layout
 * and commits one LiveRoomFragment into it, passing the intent's extras as fragment arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.LiveRoomFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/live_room")
public class LiveRoomActivity extends BaseFragmentActivity{

	private LiveRoomFragment liveRoomFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		liveRoomFragment = LiveRoomFragment.newInstance();
		// Whatever extras the router or caller put on the intent become this fragment's arguments
		// without change.
		liveRoomFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, liveRoomFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
