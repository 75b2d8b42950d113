/*
 * Shows the full text of one support survey item under a white title bar. createView asks for a
 * header and inflates the layout, then onActivityCreated sets up the header and fills a single
 * TextView from the "content" string extra of the hosting activity's intent. The back button
 * finishes the activity, and the right header action starts AuthorizationListActivity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.AuthorizationListActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * Description:项目调查详情表
 */
public class SupportSurveyDetailFragment extends BaseNewFragment {
    private TextView mContent;

    public static SupportSurveyDetailFragment newInstance() {
        return new SupportSurveyDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // mContentView must be assigned here because setInitializeView later finds the content
        // TextView inside it; it is inflated with no parent.
        mContentView = inflater.inflate(R.layout.support_survey_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        mContent = (TextView) mContentView.findViewById(R.id.content);
        // "content" is the same extra key SupportSurveyFragment puts when its details link is
        // tapped; if the extra is absent, getStringExtra gives null and the TextView shows
        // nothing.
        String content = getActivity().getIntent().getStringExtra("content");
        mContent.setText(content);
    }

    /**
     * 初始化头部view
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.support_survey_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                Intent intent = new Intent(getActivity(), AuthorizationListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
