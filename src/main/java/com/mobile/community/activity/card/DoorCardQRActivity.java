/*
 * startActivity packs a QR string, a refresh time and a door card id into the intent. onCreate
 * turns the intent into arguments for DoorCardQRFragment and puts it in the single slot of
 * user_login_cencer_layout.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.DoorCardQRFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 开门二维码
*
 */
public class DoorCardQRActivity extends BaseFragmentActivity {
	
	/**
	 * These three key literals match DoorCardQrcodeActivity and DoorCardFiveQrcodeActivity, so all
	 * three screens use the same extra names.
	 */
	public static final String QR_STRING = "qr_string";
	public static final String REFRESH_TIME = "refresh_time";
	public static final String DOORCARD_ID = "door_card_id";
	
	private DoorCardQRFragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		fragment = DoorCardQRFragment.newInstance();
		// Arguments are attached before the commit so they are present when the fragment is
		// created.
		fragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, fragment).commit();
	}
	
	public static void startActivity(Context context, String qrString, int refreshTime, int doorCardId) {
		Intent intent = new Intent(context, DoorCardQRActivity.class);
		intent.putExtra(QR_STRING, qrString);
		// Stored as an int, so it must be read back with the int getter.
		intent.putExtra(REFRESH_TIME, refreshTime);
		intent.putExtra(DOORCARD_ID, doorCardId);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
