/*
 * Shows a search for merchant coupons by placing a SearchPeripheryDiscountFragment in the layout's
 * fragment container, with the launching Intent's extras as its arguments.
 */
package com.mobile.community.activity;

import android.os.Bundle;

import com.jalvono.base.R;
import com.mobile.community.fragment.firstui.SearchPeripheryDiscountFragment;
import com.mobile.community.utils.AndroidUtils;

/**
 * 搜索商家优惠券
 */
public class SearchPeripheryDiscountActivity extends BaseFragmentActivity {

    private SearchPeripheryDiscountFragment searchPeripheryDiscountFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_cencer_layout);

        searchPeripheryDiscountFragment = SearchPeripheryDiscountFragment.newInstance();
        searchPeripheryDiscountFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // replace() removes whatever already occupies the container, so only this one search
        // fragment is shown in it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, searchPeripheryDiscountFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
