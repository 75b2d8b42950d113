/*
 * Shows IntelligooDoorCardFragment in the single slot of user_login_cencer_layout and passes the
 * launching intent on as fragment arguments. The screen can be opened by its ARouter path, and the
 * empty setTranslucentStatus override skips the base class's status bar handling.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.IntelligooDoorCardFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/intelligoo_doorcard")
public class IntelligooDoorCardActivity extends BaseFragmentActivity {

	/**
	 * Same "auth_times" literal that the visitor-auth start methods use for their count extra.
	 */
	public static final String BLE_VISITOR_AUTH_TIMES = "auth_times";

	private IntelligooDoorCardFragment carCardFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		carCardFragment = IntelligooDoorCardFragment.newInstance();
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
