/*
 * Shows DoorCardFragment in the single slot of user_login_cencer_layout and passes the intent on
 * as fragment arguments. The window uses dialog_animation for its animations and zoomout on
 * finish, and the empty setTranslucentStatus override skips the base class's status bar handling.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;
import android.view.WindowManager;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.DoorCardFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 门禁卡详情
*
 */
public class DoorCardActivity extends BaseFragmentActivity {
	
	private DoorCardFragment doorCardFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window animations are set on the attributes before super.onCreate and setContentView
		// run.
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.windowAnimations = R.style.dialog_animation;
		getWindow().setAttributes(params);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		doorCardFragment = DoorCardFragment.newInstance();
		doorCardFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, doorCardFragment).commit();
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
