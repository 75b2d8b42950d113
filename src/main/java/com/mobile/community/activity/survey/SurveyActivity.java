/*
 * Builds the survey screen, reachable by ARouter path or through start with no extras. onCreate
 * loads the register layout, creates SurveyFragment, gives it the launching intent through its
 * factory and again as AndroidUtils-converted arguments, and swaps it into the layout's container.
 */
package com.mobile.community.activity.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.survey.SurveyFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/survey")
public class SurveyActivity extends BaseFragmentActivity {
    public static void start(Context context) {
        Intent intent=new Intent(context,SurveyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // The fragment gets the intent both through newInstance and through setArguments on the
        // next line; the later call sets the arguments the fragment ends up with.
        SurveyFragment fragment = SurveyFragment.newInstance(getIntent());
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Runs on each onCreate, including recreation, so a fresh fragment replaces any restored
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment,fragment).commit();

    }
}
