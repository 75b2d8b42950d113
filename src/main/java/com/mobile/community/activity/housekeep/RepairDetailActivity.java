/*
 * Shows the progress of one online repair request. start carries the ServiceInfo under
 * "serviceInfo", and the fragment is supplied through getFragment.
 */
package com.mobile.community.activity.housekeep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.bighoursekeeper.ServiceInfo;
import com.mobile.community.fragment.housekeep.RepairDetailFragment;

/**
 * 描述:在线报修进度详情
 */
public class RepairDetailActivity extends BaseFragmentContainerActivity {

    public static void start(Context context, ServiceInfo serviceInfo){
        Intent intent = new Intent(context, RepairDetailActivity.class);
        intent.putExtra("serviceInfo", serviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // The fragment comes from getInstance rather than newInstance, and the bundle argument is
        // not read.
        return RepairDetailFragment.getInstance();
    }
}
