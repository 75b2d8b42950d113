/*
 * Hosts visitor authorization and can be reached by its route path. Unlike the other
 * single-fragment screens here, it uses the register layout and that layout's own container id.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.VisitorAuthFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/visitor_auth")
public class VisitorAuthActivity extends BaseFragmentActivity {

	private VisitorAuthFragment visitorAuthFragment = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container id used in the transaction below comes from this layout, so changing one
        // means changing the other.
        setContentView(R.layout.activity_register_layout);
        visitorAuthFragment  = VisitorAuthFragment.newInstance();
        visitorAuthFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, visitorAuthFragment).commit();
    }
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
