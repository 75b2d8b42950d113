/*
 * Shows AJBDoorCardFragment in the single slot of user_login_cencer_layout and passes the
 * launching intent's extras on as fragment arguments. The screen can also be opened through its
 * ARouter path, and it skips the base class's translucent status bar.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.AJBDoorCardFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 爱家宝门禁卡详情
**/
@Route(path = "/baseLib/ajb_doorcard")
public class AJBDoorCardActivity extends BaseFragmentActivity {
	
	/**
	 * Same "auth_times" literal that the visitor-auth start methods use for their count extra.
	 */
	public static final String BLE_VISITOR_AUTH_TIMES = "auth_times";
	
	private AJBDoorCardFragment carCardFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		carCardFragment = AJBDoorCardFragment.newInstance();
		carCardFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, carCardFragment).commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// The 0 gives the screen underneath no enter animation, while this one exits with zoomout.
		overridePendingTransition(0, R.anim.zoomout);
	}

	@Override
	public void setTranslucentStatus() {
		// 不要设置透明状态栏
	}
}
