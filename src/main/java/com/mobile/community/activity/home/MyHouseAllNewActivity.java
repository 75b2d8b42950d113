/*
 * Routed container screen that supplies MyHouseNewAllFragment to BaseFragmentContainerActivity and
 * offers a start helper.
 */
package com.mobile.community.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.firstui.MyHouseNewAllFragment;

/**
 * 虚拟关联房屋 Activity
 */

@Route(path ="/baseLib/my_house_allnew")
public class MyHouseAllNewActivity extends BaseFragmentContainerActivity {

    @Override
    protected Fragment getFragment(Bundle arguments) {
        // Passes the arguments bundle given to this hook unchanged into the fragment factory.
        return MyHouseNewAllFragment.newInstance(arguments);
    }

    public static void start(Context context){
        // Launches with a plain intent that carries no extras.
        context.startActivity(new Intent(context,MyHouseAllNewActivity.class));
    }
}
