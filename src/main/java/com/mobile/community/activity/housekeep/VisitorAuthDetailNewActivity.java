/*
 * Shows the visitor authorization detail screen in one fragment inside a plain layout. The
 * intent's extras become the fragment's arguments, and the fragment is committed into the layout's
 * container.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.VisitorAuthDetailNewFragment;
import com.mobile.community.utils.AndroidUtils;

public class VisitorAuthDetailNewActivity extends BaseFragmentActivity {

	private VisitorAuthDetailNewFragment visitorAuthDetailNewFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        visitorAuthDetailNewFragment  = VisitorAuthDetailNewFragment.newInstance();
        // Arguments must be attached before the transaction below adds the fragment, because they
        // cannot be set after it is added and its state saved.
        visitorAuthDetailNewFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, visitorAuthDetailNewFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
