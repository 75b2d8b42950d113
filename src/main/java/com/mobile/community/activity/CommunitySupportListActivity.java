/*
 * Lists service entries through CommunitySupportListFragment, is reachable by ARouter path, and
 * relays activity results to that fragment so replies to requests started from this activity still
 * reach it.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.business.CommunitySupportListFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 商家预约列表
 */
@Route(path = "/baseLib/community_support")
public class CommunitySupportListActivity extends BaseFragmentActivity {

    private CommunitySupportListFragment mCommunitySupportListFragment;

    /**
     * Four category codes, 0 through 3; each int stands for one category, so the values must stay
     * distinct.
     */
    public static final int HEALTH_CENTER = 0;//医疗中心
    public static final int NEIGHBORHOOD_COMMITTEE = 1;//居委会
    public static final int PEOPLE_POLICE = 2;//民警
    public static final int EDUCATION = 3;//教育

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_layout);

        mCommunitySupportListFragment = CommunitySupportListFragment.newInstance();
        mCommunitySupportListFragment.setArguments(AndroidUtils
                .intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_register_fragment, mCommunitySupportListFragment).commit();
    }

    /**
     * super runs first so the framework's own result dispatch happens, then the result is handed
     * to the fragment directly; the null check skips forwarding if the field was never assigned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCommunitySupportListFragment != null) {
            mCommunitySupportListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
