/*
 * startForResult hands the power list over through the static CommunityApplication.doorCardPowers
 * field rather than the intent. It then launches the DoorCardElectronicKeyFragment screen, whose
 * result returns to the caller's onActivityResult.
 */
package com.mobile.community.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.DoorCardPower;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.card.DoorCardElectronicKeyFragment;

import java.util.List;

/**
 * @描述 蓝牙门禁卡电子钥匙页面
 */
public class DoorCardElectronicKeyActivity extends
		BaseFragmentContainerActivity {

	public static void startForResult(Activity context, List<DoorCardPower> doorCardPowers, int reuqetcode) {
		Intent intent = new Intent(context, DoorCardElectronicKeyActivity.class);
		// Set before launching so the field holds this list when the new screen starts; each call
		// replaces the previous list.
		CommunityApplication.doorCardPowers = doorCardPowers;
		context.startActivityForResult(intent, reuqetcode);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return DoorCardElectronicKeyFragment.newInstance();
	}
}
