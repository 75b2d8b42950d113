/*
 * Shows AJBVisitorAuthFragment in the container base class, opened either through start or through
 * the ARouter path on the class.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.AJBVisitorAuthFragment;

/**
 * 类描述： 爱建宝蓝牙开门访客授权
 */
@Route(path = "/baseLib/ajb_visitor_auth")
public class AJBVisitorAuthActivity extends BaseFragmentContainerActivity {
	
	public static void start(Context context, String authTimes) {
		Intent intent = new Intent(context, AJBVisitorAuthActivity.class);
		// The count goes in as a String, so readers must use the String getter under "auth_times",
		// and ARouter callers must use the same key.
		intent.putExtra("auth_times", authTimes);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return AJBVisitorAuthFragment.newInstance();
	}
}
