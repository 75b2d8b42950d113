/*
 * Hosts a BenefitFragment in the container base activity and is reachable through its ARouter
 * path.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.BenefitFragment;

@Route(path = "/baseLib/discover_denefit")
public class BenefitActivity extends BaseFragmentContainerActivity {

	/**
	 * Builds a new fragment on each call; savedInstanceState is not read.
	 */
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return BenefitFragment.newInstance();
	}
}
