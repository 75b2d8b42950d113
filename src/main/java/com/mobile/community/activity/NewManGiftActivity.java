/*
 * Shows NewManGiftFragment in the user_cencer_login_fragment container. The starting intent's
 * extras are passed to it as arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.NewManGiftFragment;
import com.mobile.community.utils.AndroidUtils;

public class NewManGiftActivity  extends BaseFragmentActivity{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.user_login_cencer_layout);
    	NewManGiftFragment fragment = NewManGiftFragment.newInstance();
        // The fragment is held only in this local variable; the activity keeps no reference to it
        // after the commit.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
    	getSupportFragmentManager().beginTransaction().
    	replace(R.id.user_cencer_login_fragment,fragment).
    	commit();
    }

}
