/*
 * Detail screen for one RecruitmentInfo: start puts the item into the launch intent under
 * PARAM_INFO, and onCreate passes that intent to CommunityRecruitmentDetailFragment as its
 * arguments inside activity_register_layout.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.activity.RecruitmentInfo;
import com.mobile.community.fragment.housekeep.CommunityRecruitmentDetailFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * @des 小区招聘详情
 */

public class CommunityRecruitmentDetailActivity extends BaseFragmentActivity{

	private CommunityRecruitmentDetailFragment communityRecruitmentDetailFragment = null;

    /**
     * Extra key for the RecruitmentInfo; the fragment receives it through the arguments built from
     * the intent.
     */
    public static String PARAM_INFO = "info";

    public static void start(Context context, RecruitmentInfo info) {
        Intent intent = new Intent(context, CommunityRecruitmentDetailActivity.class);
        // This overload compiles only if RecruitmentInfo is Parcelable or Serializable.
        intent.putExtra(PARAM_INFO, info);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Created through the parameterless factory, so the recruitment item reaches the fragment
        // only through the arguments set next.
        communityRecruitmentDetailFragment = CommunityRecruitmentDetailFragment.newInstance();
        communityRecruitmentDetailFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace targets activity_register_fragment, the container inside
        // activity_register_layout.
        ft.replace(R.id.activity_register_fragment, communityRecruitmentDetailFragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
