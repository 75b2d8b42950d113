/*
 * Hosts ApplyCardFragment in the single slot of user_login_cencer_layout. startActivity records
 * the caller's gotoResult flag, and onCreate converts the intent into the fragment's arguments so
 * the flag reaches the fragment.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.ApplyCardFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 申请车卡
**/
public class ApplyCardFragmentActivity extends BaseFragmentActivity {

	/**
	 * Key of the boolean written by startActivity; a launch that bypasses startActivity leaves it
	 * unset.
	 */
	public static final String GOTO_RESULT_EXTRA = "goto_result_extra";

	private Fragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		fragment = ApplyCardFragment.newInstance();
		// Arguments are set before the commit so they are in place when the fragment is created.
		fragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, fragment).commit();
	}

	public static void startActivity(Context context, boolean gotoResult) {
		Intent intent = new Intent(context, ApplyCardFragmentActivity.class);
		intent.putExtra(GOTO_RESULT_EXTRA, gotoResult);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
