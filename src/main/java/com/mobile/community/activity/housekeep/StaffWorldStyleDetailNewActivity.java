/*
 * Shows one staff style detail in a single fragment. onCreate builds the fragment, copies the
 * intent's extras into its arguments, and commits it into the layout's container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.StaffWorldStyleDetailNewFragment;
import com.mobile.community.utils.AndroidUtils;

public class StaffWorldStyleDetailNewActivity extends BaseFragmentActivity {

	private StaffWorldStyleDetailNewFragment staffWorldStyleDetailNewFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        staffWorldStyleDetailNewFragment  = StaffWorldStyleDetailNewFragment.newInstance();
        staffWorldStyleDetailNewFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// commit is asynchronous, so the fragment's views do not exist yet when onCreate returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, staffWorldStyleDetailNewFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
