/*
 * Builds the detail screen for one survey question. start stores an int question ID under
 * QUETION_ID. onCreate loads the register layout, creates SurveyDetailFragment from the intent,
 * sets the AndroidUtils-converted intent as its arguments, and places it in the container.
 */
package com.mobile.community.activity.survey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.survey.SurveyDetailFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/survey_detail")
public class SurveyDetailActivity extends BaseFragmentActivity {
    /**
     * Key for the question ID; the constant name and its value share the same spelling, so readers
     * must use this exact string.
     */
    public static final String QUETION_ID = "quetion_id";
    public static void start(Context context, int questionId) {
        Intent intent=new Intent(context,SurveyDetailActivity.class);
        // Stored as an int, so readers must fetch it as an int; getIntExtra returns its default
        // when the key is missing.
        intent.putExtra(QUETION_ID,questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        SurveyDetailFragment fragment = SurveyDetailFragment.newInstance(getIntent());
        // Overwrites any arguments the factory set, with the converted intent.
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        // Repeats on each onCreate, so a recreated activity gets a new fragment in place of any
        // restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_register_fragment,fragment).commit();

    }
}
