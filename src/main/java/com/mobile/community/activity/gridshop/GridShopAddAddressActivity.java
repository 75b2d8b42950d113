/*
 * Opens the add-address screen of the supply-purchase flow as a request for a result. It carries
 * the stores' service communities in through the launch Intent and shows a new
 * GridShopAddAddressFragment.
 */
package com.mobile.community.activity.gridshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.bean.gridshop.StoreCommunity;
import com.mobile.community.fragment.gridshop.GridShopAddAddressFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 补给购-添加地址
 */
public class GridShopAddAddressActivity extends BaseFragmentContainerActivity {
    /**
     * Extra key under which the community list travels as a Serializable.
     */
    public final static String SERVICE_COMMUNITY_LIST = "service_community_list";

    /**
     * The cast throws ClassCastException at runtime if the list implementation is not
     * Serializable; ArrayList is Serializable. Starting through the fragment sends the result to
     * that fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, List<StoreCommunity> serviceCommunityList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GridShopAddAddressActivity.class);
        intent.putExtra(SERVICE_COMMUNITY_LIST, (Serializable) serviceCommunityList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return GridShopAddAddressFragment.newInstance();
    }
}
