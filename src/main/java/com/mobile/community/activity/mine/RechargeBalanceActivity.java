/*
 * Routed at "/baseLib/recharge_balance" or opened through start. Through getFragment it hands a
 * new RechargeBalanceFragment to its container parent.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.RechargeBalanceFragment;

/**
 * 充值余额
 */
@Route(path = "/baseLib/recharge_balance")
public class RechargeBalanceActivity extends BaseFragmentContainerActivity {
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new RechargeBalanceFragment();
    }

    /**
     * Starts with no extras, so nothing from the caller reaches the screen through the Intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeBalanceActivity.class);
        context.startActivity(intent);
    }
}
