/*
 * Hosts RoomHouseholdFragment in the same container layout the other floor screens use. It passes
 * the fragment the launching Intent converted by AndroidUtils.intentToFragmentArguments. With no
 * start helper, callers build the Intent directly.
 */
package com.mobile.community.activity.identicalfloor;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.identicalfloor.RoomHouseholdFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 同房住户
 */

public class RoomHouseholdActivity extends BaseFragmentActivity {

	private RoomHouseholdFragment roomHouseholdFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);

		roomHouseholdFragment = RoomHouseholdFragment.newInstance();
		roomHouseholdFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// commit is asynchronous, so the fragment is attached after onCreate returns rather than
		// at this line.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, roomHouseholdFragment)
				.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
