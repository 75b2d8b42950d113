/*
 * Commodity detail screen: it wraps a CommodityDetailsTabFragment and feeds it arguments built
 * from the launching Intent, whether it was opened through start() or through its ARouter path.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.CommodityDetailsTabFragment;
import com.mobile.community.utils.AndroidUtils;

import java.io.Serializable;

/**
 * 商品详情与累表连接的Activity
 * 
 *
 */
@Route(path = "/baseLib/commodity_detail")
public class CommodityDetailsTabActivity extends BaseFragmentActivity {
	private CommodityDetailsTabFragment commodityDetailsTabFragment = null;

	/**
	 * Extra key; start() stores the whole Serializable goods object under it, not just an id.
	 */
	public static String PARAM_GOODSID = "goodsId";
	/**
	 * Second extra key; start() does not set it.
	 */
	public static String PARAM_IS_NEED_COUNT = "isNeedCount";


	public static void start(Context context, Serializable goods) {
		Intent intent = new Intent(context, CommodityDetailsTabActivity.class);
		intent.putExtra(PARAM_GOODSID, goods);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout holds user_cencer_login_fragment, the container targeted by the replace
		// below, so it must be set before the transaction.
		setContentView(R.layout.user_login_cencer_layout);
		commodityDetailsTabFragment =  CommodityDetailsTabFragment.newInstance();
		commodityDetailsTabFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, commodityDetailsTabFragment).commit();
	}
	
	/**
	 * Adds nothing beyond the superclass teardown.
	 */
	@Override
	protected void onDestroy() {	
		super.onDestroy();
	}
}
