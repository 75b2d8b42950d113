/*
 * Container screen whose getFragment builds ApplyCardResultFragment with its constructor; the
 * class adds no start method or extras of its own.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ApplyCardResultFragment;

/**
 * @描述 申请一卡通结果
 */
public class ApplyCardResultActivity extends BaseFragmentContainerActivity {

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new ApplyCardResultFragment();
	}
}
