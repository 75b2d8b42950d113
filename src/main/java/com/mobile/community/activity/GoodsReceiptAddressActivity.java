/*
 * Shows the receipt-address screen by putting a single fragment into the container of
 * user_login_cencer_layout. The extras of the launching intent become that fragment's arguments.
 * getStartIntent builds that intent: it puts the default address id, seller id and logistics type
 * as ints and the SKU ids as an integer list, each under one of the PARAM_ keys. The fragment then
 * reads those keys from its arguments. onActivityResult passes results on to the same fragment
 * instance, so the field must be set in onCreate before any result comes back.
 */
package com.mobile.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.fresh.GoodsReceiptAddressFragment;
import com.mobile.community.utils.AndroidUtils;

import java.util.ArrayList;

public class GoodsReceiptAddressActivity extends BaseFragmentActivity {
	public static String PARAM_ADDRESSESLLIST="addresslist";
	public static String PARAM_SELLERID="param_sellerId";
	public static String PARAM_LOGISTICSTYPE="param_logisticsType";
	public static String PARAM_SKUS="param_skus";
	public static String PARAM_DEFAULTADDRESSID="param_defaultAddressId";
	
	/**
	 * Held so that onActivityResult can reach the fragment; it is null until onCreate assigns it.
	 */
	private GoodsReceiptAddressFragment goodsReceiptAddressFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.user_login_cencer_layout);
		goodsReceiptAddressFragment = GoodsReceiptAddressFragment.newInstance();
		// Copies the intent extras into the arguments, so the fragment sees the same PARAM_ keys
		// that getStartIntent wrote.
		goodsReceiptAddressFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction().
		replace(R.id.user_cencer_login_fragment, goodsReceiptAddressFragment)
		.commit();
	}
	public static Intent getStartIntent(Context context,ArrayList<Integer> skus,int sellerId,
			int defaultAddressId,int logisticsType) {
		Intent intent = new Intent(context, GoodsReceiptAddressActivity.class);
		intent.putExtra(GoodsReceiptAddressActivity.PARAM_DEFAULTADDRESSID, defaultAddressId);
		intent.putExtra(GoodsReceiptAddressActivity.PARAM_SELLERID, sellerId);
		intent.putExtra(GoodsReceiptAddressActivity.PARAM_LOGISTICSTYPE, logisticsType);
		intent.putIntegerArrayListExtra(GoodsReceiptAddressActivity.PARAM_SKUS, skus);
		return intent;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the fragment with the request and result codes unchanged; the
		// null check covers a call made while the field is still unset.
		if(goodsReceiptAddressFragment != null){
			goodsReceiptAddressFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
