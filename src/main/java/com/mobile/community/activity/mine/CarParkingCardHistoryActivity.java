/*
 * Launches the parking card payment history screen, passing the chosen car's MyCarInfo on the
 * Intent and supplying a new CarParkingCardHistoryFragment through getFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.fragment.mine.CarParkingCardHistoryFragment;

/**
 * 停车卡缴费记录
 */
public class CarParkingCardHistoryActivity extends BaseFragmentContainerActivity {

    /**
     * Extra key under which start stores the MyCarInfo; any reader of that extra must use this
     * same key.
     */
    public static String PARAM_INFO = "carinfo";

    public static void start(Context context, MyCarInfo info) {
        Intent intent = new Intent(context, CarParkingCardHistoryActivity.class);
        intent.putExtra(PARAM_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new CarParkingCardHistoryFragment();
    }
}
