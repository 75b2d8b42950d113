/*
 * Opens the shopping cart through a router path. The base container activity places the fragment
 * returned by getFragment().
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.ShoppingCartNewFragment;

/**
 * 购物车
 */
@Route(path = "/baseLib/shopping_cart")
public class ShoppingCartActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return ShoppingCartNewFragment.getInstance();
    }

}
