/*
 * Container screen, reachable by "/baseLib/my_point" or by start. Its only job is to hand a new
 * MyPointFragment to BaseFragmentContainerActivity through getFragment.
 */
package com.mobile.community.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.mine.MyPointFragment;

/**
 * 我的积分
 */
@Route(path = "/baseLib/my_point")
public class MyPointActivity extends BaseFragmentContainerActivity{
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return new MyPointFragment();
    }


    /**
     * Launches with a bare Intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,MyPointActivity.class));
    }
}
