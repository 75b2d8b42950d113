/*
 * Container screen for CarCardFragment, opened by ARouter path or by start, neither of which adds
 * extras. getFragment builds the fragment with its constructor, and the empty setTranslucentStatus
 * override drops the base class's status bar handling.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.CarCardFragment;

/**
 * @desc 车卡
**/
@Route(path = "/baseLib/new_car_card")
public class CarCardActivity extends BaseFragmentContainerActivity {
	
	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return new CarCardFragment();
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, CarCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void setTranslucentStatus() {
		// 不要设置透明状态栏
	}
}
