/*
 * Hosts a DoorCarCardFragment in the shared single-container layout and copies every intent extra
 * into its arguments. The window uses the dialog_animation style, and the screen closes with a
 * zoom-out.
 */
package com.mobile.community.activity.card;

import android.os.Bundle;
import android.view.WindowManager;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.card.DoorCarCardFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @desc 门禁卡、车卡二维码
 * The int extra TYPE_EXTRA_STRING picks the cards: 0 all (default), 1 door cards, 2 car cards.
**/
@Route(path = "/baseLib/doorcar_card")
public class DoorCarCardActivity extends BaseFragmentActivity {

	/**
	 * Public key for the int extra, so callers put the value under the same string the fragment
	 * reads.
	 */
	public static final String TYPE_EXTRA_STRING = "type";

	private DoorCarCardFragment doorCarCardFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window attributes are changed before super.onCreate, so the animation style is already
		// set when the base class runs.
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.windowAnimations = R.style.dialog_animation;
		getWindow().setAttributes(params);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		doorCarCardFragment = DoorCarCardFragment.newInstance();
		// setArguments runs before the transaction is committed, while the fragment is not yet
		// added.
		doorCarCardFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.user_cencer_login_fragment, doorCarCardFragment).commit();
	}

	@Override
	public void finish() {
		// The exit animation is overridden right after finish: no enter animation for the screen
		// below, and R.anim.zoomout for this one.
		super.finish();
		overridePendingTransition(0, R.anim.zoomout);
	}

	/**
	 * Empty override, so the base translucent status setup is skipped.
	 */
	@Override
	public void setTranslucentStatus() {
		// 不要设置透明状态栏
	}
}
