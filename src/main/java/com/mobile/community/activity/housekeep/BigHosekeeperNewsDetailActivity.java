/*
 * Detail screen for one QuestionItem: start packs the item into the launch intent, and onCreate
 * hands that whole intent to BigHouseKeeperNewsDetailFragment as its arguments before placing the
 * fragment in the user_cencer_login_fragment container.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.bighoursekeeper.QuestionItem;
import com.mobile.community.fragment.housekeep.bighousekeeper.BigHouseKeeperNewsDetailFragment;
import com.mobile.community.utils.AndroidUtils;

public class BigHosekeeperNewsDetailActivity extends BaseFragmentActivity{

	/**
	 * Extra key under which start stores the QuestionItem; the item travels in the intent and then
	 * in the fragment arguments built from it.
	 */
	public static final String QUESTION_ITEM = "question_item";
	private BigHouseKeeperNewsDetailFragment newsDetailFragment = null;

	public static void start(Context context, QuestionItem item) {
		Intent intent = new Intent(context, BigHosekeeperNewsDetailActivity.class);
		// This putExtra call compiles only if QuestionItem is Parcelable or Serializable.
		intent.putExtra(QUESTION_ITEM, item);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        newsDetailFragment = BigHouseKeeperNewsDetailFragment.newInstance();
        newsDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.user_cencer_login_fragment, newsDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
