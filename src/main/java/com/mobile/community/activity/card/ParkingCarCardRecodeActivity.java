/*
 * Shows the vehicle records for one parking card. It can be opened through start or through its
 * router path, and either way the base container activity supplies the fragment from getFragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ParkingCarCardRecodeFragment;

/**
 * 车辆记录
 */
@Route(path = "/baseLib/parking_carcard_recode")
public class ParkingCarCardRecodeActivity extends BaseFragmentContainerActivity {

	/**
	 * Holds the same string as RechargeCarCardActivity.CARCARDNUMBER_EXTRA. A caller that opens
	 * this screen through the route must add the card number under this key itself.
	 */
	public static String CARDNUM_EXTRA = "cardnumber";

	public static void start(Context context, String cardNumber) {
		Intent intent = new Intent(context,ParkingCarCardRecodeActivity.class);
		intent.putExtra(CARDNUM_EXTRA, cardNumber);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// Returns a new record fragment on each call, without passing any arguments of its own.
		return new ParkingCarCardRecodeFragment();
	}
}
