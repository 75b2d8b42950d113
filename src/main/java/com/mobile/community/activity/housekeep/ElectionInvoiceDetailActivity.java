/*
 * Shows one BillResponse.BillInfo: start stores the bill in the launch intent under BILL_INFO, and
 * onCreate gives that intent to ElectionInvoiceDetailFragment as its arguments inside the
 * user_cencer_login_fragment container.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.fragment.housekeep.ElectionInvoiceDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class ElectionInvoiceDetailActivity extends BaseFragmentActivity{

	public static final String BILL_INFO = "billInfo";

	public static void start(Context context, BillResponse.BillInfo billInfo) {
        Intent intent = new Intent(context, ElectionInvoiceDetailActivity.class);
        // This overload compiles only if BillInfo is Parcelable or Serializable.
        intent.putExtra(BILL_INFO, billInfo);
        context.startActivity(intent);
	}

	private ElectionInvoiceDetailFragment mElectionInvoiceDetailFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        mElectionInvoiceDetailFragment = ElectionInvoiceDetailFragment.newInstance();
        // The arguments, built from the intent that holds the bill, are attached before the
        // commit.
        mElectionInvoiceDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commit is asynchronous; the fragment attaches after onCreate returns.
        ft.replace(R.id.user_cencer_login_fragment, mElectionInvoiceDetailFragment).commit();
	}
}
