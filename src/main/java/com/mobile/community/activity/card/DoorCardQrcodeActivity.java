/*
 * start packs a QR string, a refresh time and a door card id into the intent, and getFragment
 * supplies DoorCardQrcodeFragment for the container base class to show.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.DoorCardQrcodeFragment;

/**
 * @desc 开门二维码
**/
public class DoorCardQrcodeActivity extends BaseFragmentContainerActivity {

	public static final String QR_STRING = "qr_string";
	public static final String REFRESH_TIME = "refresh_time";
	public static final String DOORCARD_ID = "door_card_id";

	public static void start(Context context, String qrString, int refreshTime,
			int doorCardId) {
		Intent intent = new Intent(context, DoorCardQrcodeActivity.class);
		intent.putExtra(QR_STRING, qrString);
		// Both numbers go in as int extras, so they must be read back with the int getter under
		// these keys.
		intent.putExtra(REFRESH_TIME, refreshTime);
		intent.putExtra(DOORCARD_ID, doorCardId);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return DoorCardQrcodeFragment.newInstance();
	}
}
