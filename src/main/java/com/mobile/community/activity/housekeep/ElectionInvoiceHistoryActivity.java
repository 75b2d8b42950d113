/*
 * Hosts ElectionInvoiceHistoryFragment for one house: start stores a house id in the launch
 * intent, and onCreate passes that intent to the fragment as its arguments.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.housekeep.ElectionInvoiceHistoryFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @des 历史账单记录
 */
public class ElectionInvoiceHistoryActivity extends BaseFragmentActivity{
	public static void start(Context context, int houseId) {
        Intent intent = new Intent(context, ElectionInvoiceHistoryActivity.class);
        // The key is PropertyFeeHistoryBillActivity.HOUSEID_EXTRA, shared with that class, so
        // changing that constant changes the key here too; houseId is stored as an int.
        intent.putExtra(PropertyFeeHistoryBillActivity.HOUSEID_EXTRA, houseId);
        context.startActivity(intent);
	}

	private ElectionInvoiceHistoryFragment mElectionInvoiceHistoryFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        mElectionInvoiceHistoryFragment = ElectionInvoiceHistoryFragment.newInstance();
        mElectionInvoiceHistoryFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace fills user_cencer_login_fragment once the scheduled commit runs.
        ft.replace(R.id.user_cencer_login_fragment, mElectionInvoiceHistoryFragment).commit();
	}
}
