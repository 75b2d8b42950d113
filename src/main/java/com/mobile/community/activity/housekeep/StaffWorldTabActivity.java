/*
 * Hosts the staff world tab screen as one fragment in a plain layout and passes on the launching
 * intent's extras as the fragment's arguments.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.StaffWorldTabFragment;
import com.mobile.community.utils.AndroidUtils;

public class StaffWorldTabActivity extends BaseFragmentActivity {

	private StaffWorldTabFragment staffWorldTabFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        staffWorldTabFragment  = StaffWorldTabFragment.newInstance();
        // setArguments runs before the fragment is added, because arguments cannot be set once the
        // fragment is added and its state saved.
        staffWorldTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, staffWorldTabFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
