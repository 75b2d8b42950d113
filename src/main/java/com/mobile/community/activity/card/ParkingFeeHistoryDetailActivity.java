/*
 * Shows the details of one parking fee bill. start puts an OrderHistory into the intent, and
 * onCreate forwards that intent as the arguments of a new detail fragment in the shared container
 * layout. This activity does not override onDestroy.
 */
package com.mobile.community.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.card.OrderHistory;
import com.mobile.community.fragment.card.ParkingFeeHistoryDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的爱车--历史账单--详情
 */
public class ParkingFeeHistoryDetailActivity extends BaseFragmentActivity {
	/**
	 * Key for the bill object. Read it back from the forwarded arguments with this same constant.
	 */
	public static String ORDER_HISTORY_EXTRA = "orderHistory";

	private ParkingFeeHistoryDetailFragment parkingFeeHistoryDetailFragment = null;

	/**
	 * For this putExtra call to compile, OrderHistory must be Serializable or Parcelable.
	 */
	public static void start(Context context, OrderHistory orderHistory) {
		Intent intent = new Intent(context, ParkingFeeHistoryDetailActivity.class);
		intent.putExtra(ORDER_HISTORY_EXTRA, orderHistory);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);
		FragmentManager fm = getSupportFragmentManager();
		parkingFeeHistoryDetailFragment = ParkingFeeHistoryDetailFragment
				.newInstance();
		// The arguments are set before the commit below, so the fragment already has them when it
		// is added.
		parkingFeeHistoryDetailFragment.setArguments(AndroidUtils
				.intentToFragmentArguments(getIntent()));
		FragmentTransaction transaction = fm.beginTransaction();
		// The container id has to exist in the layout set just above, or the transaction has
		// nowhere to place the fragment.
		transaction.replace(R.id.user_cencer_login_fragment,
				parkingFeeHistoryDetailFragment).commit();
	}

}
