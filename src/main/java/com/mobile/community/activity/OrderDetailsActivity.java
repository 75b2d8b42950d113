/*
 * Shows order details by putting OrderDetailsFragment into the user_cencer_login_fragment
 * container. getStartActivityIntent writes the order id, order number, a string and a status code
 * as intent extras. onCreate copies them into the fragment's arguments, so the fragment reads them
 * under the same keys.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.OrderDetailsFragment;
import com.mobile.community.utils.AndroidUtils;

public class OrderDetailsActivity extends BaseFragmentActivity {
	private OrderDetailsFragment orderDetailsFragment = null;
	/**
	 * Builds the launch intent with the keys "orderId", "orderNo", "mMode" and "statusInt". The
	 * mIdList argument is stored under "mMode", so the fragment must read it by that key.
	 */
	public static Intent getStartActivityIntent(Context context, int orderId, String orderNo, String mIdList, int statusInt) {
		Intent intent = new Intent(context, OrderDetailsActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("mMode", mIdList);
		intent.putExtra("statusInt", statusInt);
		return intent;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		orderDetailsFragment = OrderDetailsFragment.newInstance();
		// The four extras written by getStartActivityIntent reach the fragment's arguments under
		// the same keys.
		orderDetailsFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, orderDetailsFragment)
		.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
