/*
 * Opens the report review screen, launched with a business ID and a pms type stored under
 * ReportForRepairsDetailActivity's keys. getFragment returns a ReportReviewFragment built with no
 * arguments.
 */
package com.mobile.community.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.report.ReportReviewFragment;

public class ReportReviewActivity extends BaseFragmentContainerActivity {
    //activity开启方式
    public static void start(Context context, int businessID, String pmsType){
        Intent intent=new Intent(context,ReportReviewActivity.class);
        // Reusing the detail screen's keys gives both intents the same extra names; unlike the
        // detail screen, no query type is sent.
        intent.putExtra(ReportForRepairsDetailActivity.BUSINESS_ID,businessID);
        intent.putExtra(ReportForRepairsDetailActivity.PMS_TYPE,pmsType);
        context.startActivity(intent);
    }
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return ReportReviewFragment.newInstance();
    }
}
