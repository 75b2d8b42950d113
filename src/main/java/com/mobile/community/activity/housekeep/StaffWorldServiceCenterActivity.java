/*
 * Hosts the staff service-center screen as one fragment in a plain layout. The fragment receives
 * the intent's extras as its arguments before it is added.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.StaffWorldServiceCenterFragment;
import com.mobile.community.utils.AndroidUtils;

public class StaffWorldServiceCenterActivity extends BaseFragmentActivity {

	private StaffWorldServiceCenterFragment staffWorldServiceCenterFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        staffWorldServiceCenterFragment  = StaffWorldServiceCenterFragment.newInstance();
        staffWorldServiceCenterFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// replace clears whatever is in the container, so on recreation the restored fragment is
		// swapped for this new one instead of being stacked with it.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, staffWorldServiceCenterFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
