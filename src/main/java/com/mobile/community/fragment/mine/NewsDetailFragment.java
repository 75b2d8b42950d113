/*
 * Detail screen for one message: once the header is set up, setInitializeView reads the title,
 * content and time extras from the hosting activity's intent into its text views, then loads an ad
 * into the ad container. It sends no requests and keeps no state beyond the bound views.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;

public class NewsDetailFragment extends BaseNewFragment{

    private TextView mTitle;
    private TextView mContent;
    private TextView mTime;
    private FrameLayout mAdLayout;

    public static NewsDetailFragment newInstance() {
        return new NewsDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);

        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.news_detail_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHeadView();
        setInitializeView();
    }

    /**
     * 初始化试图
     */
    private void setInitializeView() {
        mTitle = (TextView) mContentView.findViewById(R.id.title);
        mContent = (TextView) mContentView.findViewById(R.id.content);
        mTime = (TextView) mContentView.findViewById(R.id.time);
        mAdLayout = (FrameLayout) mContentView.findViewById(R.id.ad_layout);

        // Values come from the activity's intent, not fragment arguments, so the activity must be
        // started with title, content and time extras.
        Intent intent = getActivity().getIntent();
        mTitle.setText(intent.getStringExtra("title"));
        mContent.setText(intent.getStringExtra("content"));

        try {
            // A missing time extra yields 0, the epoch, which is still formatted and shown; any
            // exception from formatting is only printed, leaving the time text unchanged.
            Date date = new Date(intent.getLongExtra("time", 0));
            mTime.setText(DateUtils.yyyymmddhhmmFormat(date));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Hands the container found above and the ad slot key to the base class's setAdView.
        setAdView(mAdLayout, "YSH_XIAOXIXIANGQING");
    }

    /**
     * 设定头部View
     */
    private void setHeadView() {

        mHeadLayout.setTitleText(R.string.news_detail);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                // Back finishes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }
}
