/*
 * Shows the user's favourites by putting MyFavouriteFragment into the activity_register_fragment
 * container. The starting intent's extras are copied in as the fragment's arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.circle.MyFavouriteFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 *我的收藏
 */
public class MyFavouriteActivity extends BaseFragmentActivity{
	
	private MyFavouriteFragment mMyFavouriteFragment ;

 
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	super.setContentView(R.layout.activity_register_layout);
    	mMyFavouriteFragment = MyFavouriteFragment.newInstance();
    	// Every extra on the starting intent ends up in the fragment's arguments under the same
    	// key.
    	mMyFavouriteFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment, mMyFavouriteFragment).commit();
	}
	
	
}
