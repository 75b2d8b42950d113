/*
 * Builds the car-number entry screen for parking payment. onCreate sets a shared layout, creates
 * InputCarNumberFragment, gives it the launching intent converted by AndroidUtils as its
 * arguments, and swaps it into the layout's container. The screen opens by ARouter path or through
 * start.
 */
package com.mobile.community.activity.stopcarpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.stopcarpayment.InputCarNumberFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/input_car_number")
public class InputCarNumberActivity extends BaseFragmentActivity {
    private InputCarNumberFragment carNumberFragment=null;
    public static void start(Context context) {
        Intent intent=new Intent(context,InputCarNumberActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container id must exist in this layout, or the replace fails when the transaction
        // runs.
        setContentView(R.layout.user_login_cencer_layout);
        carNumberFragment=InputCarNumberFragment.newInstance();
        // Arguments must be set before the commit, because a fragment's arguments cannot be
        // changed once it is active.
        carNumberFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Runs on every onCreate, including recreation, so a fresh fragment replaces whatever the
        // container restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment,carNumberFragment).commit();

    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
