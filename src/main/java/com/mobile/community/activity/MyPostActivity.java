/*
 * Shows the user's posts by committing MyPostFragment into the activity_register_fragment
 * container. The fragment receives the intent's extras as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.circle.MyPostFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 *我的帖子
 */
public class MyPostActivity extends BaseFragmentActivity{
	
	private MyPostFragment mMyPostFragment ;

 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.activity_register_layout);
    	mMyPostFragment = MyPostFragment.newInstance();
    	// The intent extras are copied before the fragment is attached, so they are in its
    	// arguments from the start.
    	mMyPostFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mMyPostFragment).commit();
	}
	
	
}
