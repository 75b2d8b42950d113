/*
 * Opens the renewal screen for a parking card. start stores the card number and the parking id,
 * and the base container activity shows the fragment from getFragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ReNewCarCardFragment;

public class RenewCarCardActivity extends BaseFragmentContainerActivity {
	/**
	 * These two keys hold the same strings as the matching RechargeCarCardActivity constants, so
	 * both launchers write the card number and the parking id under the same names.
	 */
	public static String CARNUMBER_EXTRA = "cardnumber";
	public static String CARCARD_CODE_EXTRA = "CARD_CODE";

	public static void start(Context context, String cardNumber,String parkingId) {
		Intent intent = new Intent(context, RenewCarCardActivity.class);
		intent.putExtra(CARNUMBER_EXTRA, cardNumber);
		intent.putExtra(CARCARD_CODE_EXTRA, parkingId);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// Returns the same fragment class that RechargeCarCardActivity uses for any type that is
		// not 1.
		return new ReNewCarCardFragment();
	}
}
