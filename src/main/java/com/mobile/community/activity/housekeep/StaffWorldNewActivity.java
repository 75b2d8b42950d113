/*
 * Hosts the staff world screen and can be reached by its route path. It puts one fragment into a
 * plain layout with the launching intent's extras as its arguments, so any extras from the starter
 * reach the fragment.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.StaffWorldNewFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/staff_world")
public class StaffWorldNewActivity extends BaseFragmentActivity {

	private StaffWorldNewFragment staffWorldNewFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        staffWorldNewFragment  = StaffWorldNewFragment.newInstance();
        // Arguments are set before the fragment is added, because they cannot be set once it has
        // been added and its state saved.
        staffWorldNewFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, staffWorldNewFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
