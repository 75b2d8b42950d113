/*
 * start puts the tip text under DIALOG_TIPS, and getFragment supplies DoorCardOverDueFragment for
 * the container base class to show.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.DoorCardOverDueFragment;

/**
 * @描述 长期无权限的提示对话框
 */
public class DoorCardOverDueActivity extends BaseFragmentContainerActivity {

	/**
	 * The field is not final and start reads its current value on every call, so reassigning it
	 * changes the key of every later intent.
	 */
	public static String DIALOG_TIPS = "dialog_tips";
	
	public static void start(Context context, String dialogTips) {
		Intent intent = new Intent(context, DoorCardOverDueActivity.class);
		intent.putExtra(DIALOG_TIPS, dialogTips);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return DoorCardOverDueFragment.newInstance();
	}
}
