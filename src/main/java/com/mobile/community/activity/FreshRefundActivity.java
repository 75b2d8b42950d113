/*
 * Refund screen: getStartActivityIntent packs an order id and a goods id into an Intent, and
 * onCreate hands the extras to a FreshRefundFragment as arguments in the container of
 * user_login_cencer_layout.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.FreshRefundFragment;
import com.mobile.community.utils.AndroidUtils;

public class FreshRefundActivity extends BaseFragmentActivity {
	private FreshRefundFragment freshRefundFragment = null;
	/**
	 * goodsId is stored under the key "skuId", not "goodsId", so the reading side must look up
	 * "skuId".
	 */
	public static Intent getStartActivityIntent(Context context, int orderId, int goodsId) {
		Intent intent = new Intent(context, FreshRefundActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("skuId", goodsId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		freshRefundFragment =  FreshRefundFragment.newInstance();
		freshRefundFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.user_cencer_login_fragment, freshRefundFragment)
				.commit();
	}

	/**
	 * No cleanup beyond the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
