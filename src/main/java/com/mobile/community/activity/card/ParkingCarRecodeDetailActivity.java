/*
 * Opens the detail view for one vehicle record. start puts the ParkingCarRecode into the intent,
 * and the base container activity shows the fragment returned by getFragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.ParkingCarRecode;
import com.mobile.community.fragment.card.ParkingCarRecodeDetailFragment;

/**
 * 车辆明细
 */
public class ParkingCarRecodeDetailActivity extends BaseFragmentContainerActivity {

	/**
	 * The extra key for the record. It is a mutable static, so reassigning it would change the key
	 * that later calls to start write under.
	 */
	public static String ITEM_EXTRA = "carRecode";

	public static void start(Context context, ParkingCarRecode item) {
		Intent intent = new Intent(context, ParkingCarRecodeDetailActivity.class);
		intent.putExtra(ITEM_EXTRA, item);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// No arguments are set on the fragment here.
		return new ParkingCarRecodeDetailFragment();
	}
}
