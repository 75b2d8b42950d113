/*
 * Opens the timer management screen. start puts a num string and the scene list into the launch
 * Intent. getFragment returns a fragment from newInstance.
 */
package com.jalvono.smarthome.tc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.tc.fragment.TCTimeTaskFragment;
import com.mobile.community.activity.BaseFragmentContainerActivity;

import java.util.ArrayList;

/***
 * 定时器管理
 * ***/
public class TCTimeTaskActivity extends BaseFragmentContainerActivity {

    /**
     * The scene list goes under "TCSenceList", the key the scene linkage screen also uses. It must
     * be an ArrayList of Parcelable elements because putParcelableArrayListExtra requires that.
     */
    public static void start(Context context, String num, ArrayList<TCSenceRes.TCSence> senceList) {
        Intent intent = new Intent(context, TCTimeTaskActivity.class);
        intent.putExtra("num", num);
        intent.putParcelableArrayListExtra("TCSenceList", senceList);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return TCTimeTaskFragment.newInstance();
    }
}
