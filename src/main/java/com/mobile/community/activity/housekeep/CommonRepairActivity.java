/*
 * Routed container screen that supplies CommonRepairFragment to BaseFragmentContainerActivity.
 */
package com.mobile.community.activity.housekeep;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.housekeep.CommonRepairFragment;

@Route(path = "/baseLib/common_repair")
public class CommonRepairActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle arguments) {
        // Uses getInstance and does not use the arguments bundle handed to this hook.
        return CommonRepairFragment.getInstance();
    }
}
