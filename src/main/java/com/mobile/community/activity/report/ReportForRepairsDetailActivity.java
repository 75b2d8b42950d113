/*
 * Opens the repair-detail screen, whose launching intent carries three extras: an int business ID,
 * an int query type and a String pms type. getFragment returns a ReportForRepairsDetailFragment
 * built with no arguments, so those values remain on the intent.
 */
package com.mobile.community.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.community.activity.BaseFragmentContainerActivity;
import com.mobile.community.fragment.report.ReportForRepairsDetailFragment;

public class ReportForRepairsDetailActivity extends BaseFragmentContainerActivity {
    /**
     * Key for the business ID; ReportReviewActivity reuses this key and PMS_TYPE, so renaming
     * either changes both screens' intents.
     */
    public static String BUSINESS_ID="businessID";
    public static String QUERY_TYPE="query_type";
    public static String PMS_TYPE="pmsType";
    //activity开启方式
    public static void start(Context context, int businessID, int queryType, String pmsType){
        Intent intent=new Intent(context,ReportForRepairsDetailActivity.class);
        intent.putExtra(BUSINESS_ID,businessID);
        intent.putExtra(QUERY_TYPE,queryType);
        // A null pmsType is still written and reads back as null.
        intent.putExtra(PMS_TYPE,pmsType);
        context.startActivity(intent);
    }

    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return ReportForRepairsDetailFragment.newInstance();
    }
}
