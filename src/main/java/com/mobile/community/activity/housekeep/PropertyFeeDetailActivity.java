/*
 * Hosts one property-fee detail fragment in a plain layout. The extras of the launching intent are
 * passed on as the fragment's arguments, so the fragment sees the data the caller supplied.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.PropertyFeeDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class PropertyFeeDetailActivity extends BaseFragmentActivity {
	
	private PropertyFeeDetailFragment propertyFeeDetailFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        propertyFeeDetailFragment  = PropertyFeeDetailFragment.newInstance();
		// Arguments are set before the transaction because they cannot be changed once the
		// fragment has been added and its state saved.
		propertyFeeDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		// commit schedules the swap rather than running it at once, so the fragment is not
		// attached yet when onCreate returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, propertyFeeDetailFragment).commit();
    }
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
