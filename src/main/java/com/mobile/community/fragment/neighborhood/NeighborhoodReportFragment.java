/*
 * Lets the user report a target whose id and type come from the intent. Tapping submit in the
 * header sends the report text. If the text is empty, a prompt toast is shown instead. A non-empty
 * report goes out as a POST to "Linli.ReportService.report" on the default queue with a dialog
 * loader. When the report response arrives, onResponseSuccess closes the activity and shows a
 * confirmation toast.
 */
package com.mobile.community.fragment.neighborhood;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvono.base.R;
import com.mobile.community.bean.neighborhood.NeighborhoodReportRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区举报
 */
public class NeighborhoodReportFragment extends BaseNewFragment {

    private InputEditText mReportContentView;

    /**
     * Defaults to 0 when the intent has no "param_id"; sent as the "targetId" string.
     */
    private int mTargetId;

    /**
     * Read as-is from "param_type" with no default, and sent as the "type" parameter.
     */
    private String mTargetType;

    public static NeighborhoodReportFragment newInstance() {
        return new NeighborhoodReportFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mTargetId = intent.getIntExtra("param_id", 0);
        mTargetType = intent.getStringExtra("param_type");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_neighborhood_report;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout title_head_layout) {
        title_head_layout.setTitleText(R.string.complaint);
        // White header; the right image is hidden and replaced by the submit text, which acts as
        // the send button.
        title_head_layout.setHeadBackgroundResource(R.color.white);

        title_head_layout.hideRightImg();
        title_head_layout.setRightAgainText(R.string.tv_submit);

        title_head_layout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                String report_content = mReportContentView.getText().toString();
                // Only non-empty text is sent; whitespace-only text still counts as non-empty
                // here.
                if (!TextUtils.isEmpty(report_content)) {
                    YJLGsonRequest<NeighborhoodReportRes> request = getReportRequest(report_content);
                    addYJLGsonRequest2DefaultQueue(request);
                    // A dialog loader is set up for the default queue before the queue is started.
                    setDefaultQueueDialogLoadingManager();
                    startDefaultQueueRequests(true);
                } else {
                    toast(R.string.say_something);
                }
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mReportContentView = getView(R.id.content);
        // Caps the report text at 1000 characters through InputEditText.
        mReportContentView.setCurrentMaxCount(1000);
    }

    @Override
    public void onResponseSuccess(Object data, boolean hit_cache, Object loadingInfo, Object exInfo) {
        if (data instanceof NeighborhoodReportRes) {
            // The response can arrive after the fragment is detached, so finishing and toasting
            // happen only while an activity is present.
            if (getActivity() != null) {
                getActivity().finish();
                toast("已举报");
            }
        }
    }

    private YJLGsonRequest<NeighborhoodReportRes> getReportRequest(String report_content) {
        Map<String, String> params = new HashMap<>();

        params.put("type", mTargetType);
        // The int id is turned into a string, e.g. 42 becomes "42".
        params.put("targetId", mTargetId + "");
        params.put("reportReason", report_content);

        YJLGsonRequest<NeighborhoodReportRes> request = new YJLGsonRequest<>("Linli.ReportService.report", params, NeighborhoodReportRes.class, this);

        // Switched to a POST request before it is returned to the submit handler.
        request.setRequestToPost();

        return request;
    }
}
