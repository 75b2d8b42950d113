/*
 * Route target that only forwards. It opens NeighborhoodAllSingleActivity with the arguments 2, 0
 * and a title string, then closes itself.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.fragment.activity.ActionMainFragment;

@Route(path = "/baseLib/action_main")
public class ActionMainActivity extends  BaseFragmentActivity{

	private ActionMainFragment mActionDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NeighborhoodAllSingleActivity.start(this,2,0,"活动");
		// Finishing right away means back navigation from the forwarded screen skips this empty
		// one.
		finish();
	}
}
