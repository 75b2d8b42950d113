/*
 * Builds a parking payment screen for one order. start puts a StopCarOrderItem into the intent
 * under ORDER_ITEM. onCreate loads the shared layout, creates PaymentInfoFragment, gives it the
 * intent converted by AndroidUtils as arguments, and places it in the container.
 */
package com.mobile.community.activity.stopcarpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.stopcarpayment.PaymentInfoFragment;
import com.mobile.community.utils.AndroidUtils;

public class PaymentInfoActivity extends BaseFragmentActivity {
    private PaymentInfoFragment carNumberFragment=null;
    /**
     * PaymentResultInfoActivity declares the same string, so both screens carry the order under
     * one key.
     */
    public static final String ORDER_ITEM = "order_item";
    public static void start(Context context,StopCarOrderItem stopCarOrderItem) {
        Intent intent=new Intent(context,PaymentInfoActivity.class);
        // This putExtra overload compiles only because StopCarOrderItem is Serializable or
        // Parcelable; a null item is still written as an extra.
        intent.putExtra(ORDER_ITEM,stopCarOrderItem);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        carNumberFragment=PaymentInfoFragment.newInstance();
        // Must come before the commit, because arguments cannot be set once the fragment is
        // active.
        carNumberFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Runs on every onCreate, including recreation, so a new fragment replaces any restored
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment,carNumberFragment).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
