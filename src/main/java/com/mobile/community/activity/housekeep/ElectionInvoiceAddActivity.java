/*
 * Invoice-adding screen started for a result: start packs contract, amount, date, precinct,
 * payment, total and house values into the intent and launches with startActivityForResult, and
 * onCreate hands that intent to ElectionInvoiceAddFragment as its arguments. The caller gets its
 * requestCode back in onActivityResult when this activity finishes.
 */
package com.mobile.community.activity.housekeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.ElectionInvoiceAddFragment;
import com.mobile.community.utils.AndroidUtils;

/***
 * @des 添加发票
 */
public class ElectionInvoiceAddActivity extends BaseFragmentActivity{

	public static final String CONTRACTNO = "contractNo";
	public static final String BILLFUNDS = "billFunds";
	public static final String BILLDATES = "billDates";
	public static final String PRECINCTIDS = "precinctIDs";
	public static final String CHARGEPAYMENTSIDS = "chargePaymentIDs";

	public static final String BILLFUNDSUM = "billFundSum";//金额


	public static final String HOUSEID = "houseId";

	/**
	 * <br>@param activity activity
	 * <br>@param contractNo 表头
	 * <br>@param billFunds 金额
	 * <br>@param billDates 日期
	 * <br>@param precincId 小区
	 * <br>@param chargePaymentsId
	 * <br>@param billFundSum 金额
	 * <br>@param houseId
	 * <br>@param requestCode
	 */
	public static void start(
				Activity activity,
				String contractNo,
				String billFunds,
				String billDates,
				String precincId,
				String chargePaymentsId,
				double billFundSum,
				int houseId,
				int requestCode
			) {
	        Intent intent = new Intent(activity, ElectionInvoiceAddActivity.class);
	        intent.putExtra(CONTRACTNO, contractNo);
	        intent.putExtra(BILLFUNDS, billFunds);
	        intent.putExtra(BILLDATES, billDates);
	        intent.putExtra(PRECINCTIDS, precincId);
	        intent.putExtra(CHARGEPAYMENTSIDS, chargePaymentsId);
	        // billFundSum goes in as a double and houseId, on the next line, as an int, so readers
	        // must use the double and int getters under BILLFUNDSUM and HOUSEID; a getter of
	        // another type returns its default value.
	        intent.putExtra(BILLFUNDSUM, billFundSum);
	        intent.putExtra(HOUSEID, houseId);
	        // Takes an Activity rather than a Context because startActivityForResult belongs to
	        // Activity; for example, a requestCode of 100 comes back as 100 in the caller's
	        // onActivityResult.
	        activity.startActivityForResult(intent, requestCode);
	}

	private ElectionInvoiceAddFragment mElectionInvoiceAddFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        mElectionInvoiceAddFragment = ElectionInvoiceAddFragment.newInstance();
        mElectionInvoiceAddFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.user_cencer_login_fragment, mElectionInvoiceAddFragment).commit();
	}
}
