/*
 * Hosts IdenticalFloorFragment and hands it the launching Intent as converted by
 * AndroidUtils.intentToFragmentArguments. One start overload sends no extras, and the other sends
 * the building id and name under PARAM_BUILDID and PARAM_BUILDNAME. The fragment therefore has to
 * cope with both values being absent.
 */
package com.mobile.community.activity.identicalfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.identicalfloor.IdenticalFloorFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 *同楼住户
 */

public class IdenticalFloorActivity extends BaseFragmentActivity {
	//楼栋id
	public static String PARAM_BUILDID = "build_id";
	//楼栋名
	public static String PARAM_BUILDNAME = "build_name";

	private IdenticalFloorFragment identicalFloorFragment = null;

	/**
	 * Sends no building extras, so a read of PARAM_BUILDID after this launch finds nothing.
	 */
	public static void start(Context mContext) {
		Intent intent = new Intent(mContext, IdenticalFloorActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_cencer_layout);

		identicalFloorFragment = IdenticalFloorFragment.newInstance();
		// Arguments are set before the transaction adds the fragment, because setArguments fails
		// once a fragment is attached and its state is saved.
		identicalFloorFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, identicalFloorFragment)
				.commit();
	}

	/**
	 * 进入同住户界面
	 * @param mContext
	 * @param buildId 楼栋id
	 * @param buildName 楼栋名称
	 */
	public static void start(Context mContext,String buildId,String buildName) {
		Intent intent = new Intent(mContext, IdenticalFloorActivity.class);
		intent.putExtra(PARAM_BUILDID, buildId);
		intent.putExtra(PARAM_BUILDNAME, buildName);
		mContext.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
