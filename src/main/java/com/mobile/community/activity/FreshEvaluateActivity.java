/*
 * Order evaluation screen: getStartIntent packs an order id and a Parcelable list of its
 * commodities, and onCreate forwards the Intent's extras to a FreshEvaluateFragment as arguments.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.FreshEvaluateFragment;
import com.mobile.community.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * @desc: 订单评价页面
 */
public class FreshEvaluateActivity extends BaseFragmentActivity {
	private FreshEvaluateFragment freshEvaluateFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		freshEvaluateFragment = FreshEvaluateFragment.newInstance();
		freshEvaluateFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.user_cencer_login_fragment, freshEvaluateFragment)
				.commit();
	}

	/**
	 * Returns the Intent without starting it, so the caller chooses startActivity or
	 * startActivityForResult; the keys "myOrderCommodityInfo" and "orderId" are what the receiving
	 * side must look up.
	 */
	public static Intent getStartIntent(Context context, int orderId,
			ArrayList<? extends Parcelable> commodityInfoList) {
		Intent intent = new Intent(context, FreshEvaluateActivity.class);
		intent.putParcelableArrayListExtra("myOrderCommodityInfo",
				commodityInfoList);
		intent.putExtra("orderId", orderId);
		return intent;

	}

	/**
	 * Only the superclass teardown runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
