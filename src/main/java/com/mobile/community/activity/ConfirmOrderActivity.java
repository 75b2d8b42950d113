/*
 * Maps the /baseLib/confirm_order route to a container screen that hosts a new
 * ConfirmOrderFragment.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.fragment.fresh.ConfirmOrderFragment;

/**
 * 确认订单（T60100）：承载 ConfirmOrderFragment。fragment 从本页的 intent 读取 orderNo、isScan、state、
 * pitchOnCommodity；它用本页发起的 startActivityForResult 的结果由容器转交给它。
 */
@Route(path = "/baseLib/confirm_order")
public class ConfirmOrderActivity extends BaseFragmentContainerActivity {

    /**
     * Builds a new fragment on every call and never reads savedInstanceState.
     */
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new ConfirmOrderFragment();
    }
}
