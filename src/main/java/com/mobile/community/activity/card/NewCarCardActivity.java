/*
 * Container activity for NewCarCardFragment, reached by ARouter path or by start. It uses the same
 * zoom-out exit and skips the translucent status bar, as the other card screens do.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.card.NewCarCardFragment;

/**
 * @desc 车卡(电子会员卡)
**/
@Route(path = "/baseLib/car_card")
public class NewCarCardActivity extends BaseFragmentContainerActivity {

	/**
	 * Explicit intent with no extras, so the fragment gets no launch parameters from this path.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, NewCarCardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment getFragment(Bundle savedInstanceState) {
		return NewCarCardFragment.newInstance();
	}

	/**
	 * The zero enter animation and R.anim.zoomout exit are set after super.finish so they apply to
	 * this close.
	 */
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
