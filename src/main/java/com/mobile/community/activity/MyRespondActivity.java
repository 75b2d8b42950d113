/*
 * Hosts MyRespondFragment in the activity_register_fragment container of activity_register_layout.
 * The intent's extras are passed to the fragment as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.circle.MyRespondFragment;
import com.mobile.community.utils.AndroidUtils;

public class MyRespondActivity  extends BaseFragmentActivity{
	
	private MyRespondFragment mMyRespondFragment ;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.activity_register_layout);
    	mMyRespondFragment = MyRespondFragment.newInstance();
    	// Any options for the fragment must be sent as extras on the intent that starts this
    	// activity.
    	mMyRespondFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mMyRespondFragment).commit();
	}
	
	
}
