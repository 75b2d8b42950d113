/*
 * Opens DoorCardShortCutSettingFragment in the container base class; start adds no extras, so the
 * settings screen receives nothing from its caller through the intent.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.DoorCardShortCutSettingFragment;

/**
 * 门禁卡快捷设置
 */
public class DoorCardShortCutSettingActivity extends BaseFragmentContainerActivity {
	public static void start(Context context) {
		Intent intent = new Intent(context, DoorCardShortCutSettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState){
		return DoorCardShortCutSettingFragment.newInstance();
	}
}
