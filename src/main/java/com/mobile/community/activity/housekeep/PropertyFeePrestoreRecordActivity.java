/*
 * Shows the prepayment record screen in one fragment inside a plain layout. The launching intent's
 * extras become the fragment's arguments. There is no start helper, so callers build the intent
 * themselves.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.PropertyFeePrestoreRecordFragment;
import com.mobile.community.utils.AndroidUtils;

public class PropertyFeePrestoreRecordActivity extends BaseFragmentActivity {
	
	private PropertyFeePrestoreRecordFragment propertyFeePrestoreRecordFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        // A new fragment is built every time onCreate runs, including after a configuration
        // change. The replace below swaps out any restored copy in the same container.
        propertyFeePrestoreRecordFragment  = PropertyFeePrestoreRecordFragment.newInstance();
		propertyFeePrestoreRecordFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, propertyFeePrestoreRecordFragment).commit();
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
