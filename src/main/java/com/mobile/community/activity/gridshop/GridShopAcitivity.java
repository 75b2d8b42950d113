/*
 * Opens the supply-purchase store list. getFragment hands this activity's own launch Intent to
 * GridShopStoreRecyclerViewFragment.newInstance, so the factory sees whatever extras the ARouter
 * route or start supplied.
 */
package com.mobile.community.activity.gridshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.gridshop.GridShopStoreRecyclerViewFragment;

/**
 * 补给购
 */
@Route(path = "/baseLib/grid_shop")
public class GridShopAcitivity extends BaseFragmentContainerActivity {
    /**
     * Adds no extras, so the fragment factory gets an Intent that only names this component.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GridShopAcitivity.class));
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopStoreRecyclerViewFragment.newInstance(getIntent());
    }
}
