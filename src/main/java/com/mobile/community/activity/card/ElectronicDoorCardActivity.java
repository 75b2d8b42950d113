/*
 * Container activity for ElectronicDoorCardMultiFragment, launched by ARouter path or by start. It
 * finishes with a zoom-out exit and opts out of the inherited translucent status bar.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.ElectronicDoorCardMultiFragment;

/**
 * @desc 电子门卡(蓝牙开门)
 * Extras operate_way, displey_ble_visitor_auth and auth_times reach the fragment as arguments.
**/
@Route(path = "/baseLib/electronic_doorcard")
public class ElectronicDoorCardActivity extends BaseFragmentContainerActivity {

	/**
	 * start adds no extras, so a launch through it carries none of the fragment's optional
	 * arguments.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ElectronicDoorCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return ElectronicDoorCardMultiFragment.newInstance();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.zoomout);
	}

	@Override
	public void setTranslucentStatus() {
		// 不要设置透明状态栏
	}
}
