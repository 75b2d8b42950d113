/*
 * Builds a payment result screen for one parking order. start stores the StopCarOrderItem under
 * ORDER_ITEM. onCreate loads the shared payment layout, creates PaymentResultInfoFragment, hands
 * it the launching intent converted by AndroidUtils as arguments, and swaps it into the container.
 */
package com.mobile.community.activity.stopcarpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.stopcarpayment.PaymentResultInfoFragment;
import com.mobile.community.utils.AndroidUtils;

public class PaymentResultInfoActivity extends BaseFragmentActivity {
    private PaymentResultInfoFragment carNumberFragment=null;
    /**
     * Same string as PaymentInfoActivity.ORDER_ITEM, so an order passed to either screen sits
     * under one key.
     */
    public static final String ORDER_ITEM = "order_item";
    public static void start(Context context,StopCarOrderItem item) {
        Intent intent=new Intent(context,PaymentResultInfoActivity.class);
        // Compiles only because StopCarOrderItem is Serializable or Parcelable.
        intent.putExtra(ORDER_ITEM,item);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);
        carNumberFragment=PaymentResultInfoFragment.newInstance();
        // Set before the commit, since arguments cannot change once the fragment is active.
        carNumberFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Repeats on each onCreate, so a recreated activity gets a new fragment in place of any
        // restored one.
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
