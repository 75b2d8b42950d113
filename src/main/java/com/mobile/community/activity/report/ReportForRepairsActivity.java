/*
 * Opens the repair-report screen, reachable either by its ARouter path or through start. Start
 * stores an int type in the intent under TYPE, and getFragment returns a ReportForRepairsFragment
 * built with no arguments.
 */
package com.mobile.community.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.report.ReportForRepairsFragment;

@Route(path = "/baseLib/report_repairs")
public class ReportForRepairsActivity extends BaseFragmentContainerActivity {
    /**
     * Extra key for the report type; it is not final, so reassigning it changes the key for every
     * later sender and reader.
     */
    public static String TYPE="type";

    //activity开启方式
    public static void start(Context context,int type){
        Intent intent=new Intent(context,ReportForRepairsActivity.class);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The type extra is not copied into the fragment here; it stays only on the activity's
        // intent.
        return ReportForRepairsFragment.newInstance();
    }

}
