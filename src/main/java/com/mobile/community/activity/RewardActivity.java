/*
 * Opens a reward detail screen. Callers use start() to put an id, an init URL, a create-order URL
 * and an optional extra map into the launching Intent. onCreate then hands those extras as
 * arguments to a RewardFragment placed in the layout's container. A zoom-in transition is
 * requested at launch and a zoom-out one on finish.
 */
package com.mobile.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.RewardFragment;
import com.mobile.community.utils.AndroidUtils;

import java.util.HashMap;

/**
 * 社区悬赏详情页面
 */
@Route(path = "/baseLib/reward")
public class RewardActivity extends BaseFragmentActivity {

	/** 社区悬赏详情id **/
	public static final String REWARD_MAN_ID = "reward_id";
	/** 社区悬赏详情接口地址 **/
	public static final String REWARD_INIT_URL = "reward_init_url";
	/** 出其他的参数 可选 **/
	public static final String REWARD_OTHER_MAP = "other_map";
	/** 社区悬赏点击生成订单接口 **/
	public static final String REWARD_CREATEORDER_URL = "reward_create_oreder_url";

	/**
	 * Holds the fragment created in onCreate; nothing else in this class reads it.
	 */
	private RewardFragment fragment = null;

	public static void start(Context context, String id, String init_url, String create_order_url) {
		start(context, id, init_url, create_order_url, null);
	}

	/**
	 * other_map is put only when non-null, so the four-argument start() leaves the
	 * REWARD_OTHER_MAP key out of the Intent entirely.
	 */
	public static void start(Context context, String id, String init_url, String create_order_url, HashMap other_map) {
		Intent it = new Intent(context, RewardActivity.class);
		it.putExtra(REWARD_MAN_ID, id);
		it.putExtra(REWARD_INIT_URL, init_url);
		if (other_map != null) {
			it.putExtra(REWARD_OTHER_MAP, other_map);
		}
		it.putExtra(REWARD_CREATEORDER_URL, create_order_url);
		// Only an Activity can set a pending transition, so with any other Context the launch goes
		// ahead without the zoom-in request.
		if (context instanceof Activity)
			((Activity) context).overridePendingTransition(R.anim.zoomin, 0);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);

		fragment = RewardFragment.newInstance();
		// The launching Intent's extras (id, both URLs and the optional map) are converted into
		// the fragment's arguments, so the fragment reads them rather than this activity.
		fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, fragment).commit();
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish() so the exit uses the zoom-out animation, pairing with the
		// zoom-in requested in start().
		overridePendingTransition(0, R.anim.zoomout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
