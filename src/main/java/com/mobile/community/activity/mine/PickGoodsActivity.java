/*
 * Maps /baseLib/pick_goods to a container screen that hosts a new PickGoodsFragment. Nothing here
 * reads the intent or the saved state.
 */
package com.mobile.community.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.PickGoodsFragment;

/**
 * 礼品提货
 */
@Route(path = "/baseLib/pick_goods")
public class PickGoodsActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {

        return PickGoodsFragment.newInstance();
    }
}
