/*
 * Opens the schedule detail screen with no extras. It can be reached through startActivity or
 * through ARouter by the path in its Route annotation.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.tc.fragment.TCNewsDetailFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;

/***
 * 日程详情
 * ***/
@Route(path = "/smartHome/tc_news_detail")
public class TCNewsDetailActivity extends BaseFragmentContainerActivity {


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TCNewsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * savedInstanceState is not consulted, so a new fragment is returned on every call.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new TCNewsDetailFragment();
    }
}
