/*
 * Shows the user's balance screen, opened either by its ARouter path or by start, which passes the
 * balance as a string extra. onCreate hands the Intent's data to a new MyBalanceFragment placed in
 * the shared layout's container.
 */
package com.mobile.community.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.mine.MyBalanceFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 我的余额
 */
@Route(path = "/baseLib/my_balance")
public class MyBalanceActivity extends BaseFragmentActivity {
    
    private MyBalanceFragment myBalanceFragment = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_login_cencer_layout);

        myBalanceFragment = MyBalanceFragment.newInstance() ;
        // When opened via start, the Intent holds the accountBalance string, so it is part of the
        // input AndroidUtils turns into the fragment's arguments.
        myBalanceFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, 
                myBalanceFragment).commit();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The balance travels as text under the key "accountBalance", not as a number.
     */
    public static void start(FragmentActivity activity,String accountBalance) {
        Intent intent = new Intent(activity,MyBalanceActivity.class);
        intent.putExtra("accountBalance",accountBalance);
        activity.startActivity(intent);
    }
}
