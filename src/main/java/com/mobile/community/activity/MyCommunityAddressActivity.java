/*
 * Shows the community address screen by placing MyCommunityAddressFrag into the
 * activity_register_fragment container. The intent's extras are copied into the fragment as
 * arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.address.MyCommunityAddressFrag;
import com.mobile.community.utils.AndroidUtils;

/**
 * Registered with ARouter under this path, so other modules can open the screen by that string.
 */
@Route(path = "/baseLib/myCommunity_address")
public class MyCommunityAddressActivity extends BaseFragmentActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register_layout);

		Fragment fragment = MyCommunityAddressFrag.newInstance();
		// The newly created fragment receives the intent extras before it is added, so it can read
		// them as soon as it is created.
		fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_register_fragment, fragment)
				.commit();
	}

}
