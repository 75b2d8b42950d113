/*
 * Discover screen: the container base hosts a new DiscoverFragment, and start() opens it from any
 * Context with no extras.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.fragment.DiscoverFragment;

/**
 * 发现
 * 
 *
 */

public class DiscoverActivity extends BaseFragmentContainerActivity {

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		// Receives savedInstanceState but does not consult it.
		return DiscoverFragment.newInstance();
	}

	public static  void start(Context context){
		context.startActivity(new Intent(context,DiscoverActivity.class ));
	}
}
