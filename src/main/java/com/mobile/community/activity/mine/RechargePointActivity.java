/*
 * Container screen, routed at "/baseLib/recharge_point", that supplies RechargePointFragment.
 * start passes the exchange ratio along as an int extra.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.RechargePointFragment;

@Route(path = "/baseLib/recharge_point")
public class RechargePointActivity extends BaseFragmentContainerActivity{
    /**
     * Extra key under which start stores the ratio; whatever reads the ratio must look it up by
     * this same value.
     */
    public static String PARAM_RATIO="ratio";

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new RechargePointFragment();
    }

    /**
     * @param ratio 兑换比例
     */
    public static void start(Context context, int ratio){
        Intent intent = new Intent(context, RechargePointActivity.class);
        // The ratio is stored as an int extra, so it has to be read back as an int.
        intent.putExtra(PARAM_RATIO, ratio);
        context.startActivity(intent);
    }
}
