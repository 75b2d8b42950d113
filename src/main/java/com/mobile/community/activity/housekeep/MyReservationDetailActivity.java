/*
 * Shows the details of one reservation. A container layout is set and a
 * MyReservationDetailFragment, given the intent's extras as arguments, is placed into it.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.MyReservationDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class MyReservationDetailActivity extends BaseFragmentActivity{

	private MyReservationDetailFragment myReservationDetailFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		myReservationDetailFragment = MyReservationDetailFragment.newInstance();
		// Callers pass the detail data as intent extras, which reach the fragment through these
		// arguments.
		myReservationDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, myReservationDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
