/*
 * startForResult hands the power list over through the static
 * CommunityApplication.companyDoorCardPowers field rather than the intent. It then launches the
 * screen that CompanyDoorCardElectronicKeyFragment fills, and the result comes back to the
 * caller's onActivityResult.
 */
package com.mobile.community.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.card.CompanyDoorCardPower;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.card.CompanyDoorCardElectronicKeyFragment;

import java.util.List;

/**
 * @描述 企业蓝牙门禁卡电子钥匙页面
 */
public class CompanyDoorCardElectronicKeyActivity extends
		BaseFragmentContainerActivity {

	public static void startForResult(Activity context, List<CompanyDoorCardPower> companyDoorCardPowers, int reuqetcode) {
		Intent intent = new Intent(context, CompanyDoorCardElectronicKeyActivity.class);
		// Assigned before launching so the field already holds this list when the new screen
		// starts; each call replaces the previous list.
		CommunityApplication.companyDoorCardPowers = companyDoorCardPowers;
		context.startActivityForResult(intent, reuqetcode);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return CompanyDoorCardElectronicKeyFragment.newInstance();
	}
}
