/*
 * Shows the parking fee bill history for one car. start puts the car number and an int type into
 * the intent, and onCreate turns that intent into the arguments of a new history fragment placed
 * in the container layout.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.ParkingFeeHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的爱车--历史账单
 */
public class ParkingFeeHistoryActivity extends BaseFragmentActivity {
	/**
	 * The type is stored as an int extra, so it has to be read back with an int getter and not as
	 * a String.
	 */
	public static String TYPE = "type";
	
	private ParkingFeeHistoryFragment parkingFeeFragment = null;
	
	public static void start(Context context,String carNumber,int type) {
		Intent intent = new Intent(context, ParkingFeeHistoryActivity.class);
		// Reuses RenewCarCardActivity's key, which holds the same "cardnumber" string that the
		// other card screens use for the number.
		intent.putExtra(RenewCarCardActivity.CARNUMBER_EXTRA, carNumber);
		intent.putExtra(TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		FragmentManager fm = getSupportFragmentManager();
		parkingFeeFragment = ParkingFeeHistoryFragment.newInstance();
		parkingFeeFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		FragmentTransaction transaction = fm.beginTransaction();
		// replace runs on every onCreate, so a recreated activity gets a new fragment built from
		// the current intent.
		transaction.replace(R.id.user_cencer_login_fragment,
				parkingFeeFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
