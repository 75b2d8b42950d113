/*
 * Screen where the user types a reason and reports either a chamber or a topic. The id and type
 * come from the arguments built by newInstance. Type 1 selects the
 * Linli.ChamberService.reportChamber call with a chambeId parameter; any other value selects
 * Linli.TopicService.reportTopic with topicId. The title bar's right button queues the request and
 * starts it with a loading dialog. On success the host activity finishes with result code 0 and
 * extras code and type; the back button and onBackPressed set result code 1 with an empty intent.
 */
package com.mobile.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.activity.CollectCancelTopicRes;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉Fragment
 */
public class ComplaintFragment extends BaseNewFragment {

    /**
     * Parsed from the string argument in onCreate and sent under whichever id parameter the type
     * selects.
     */
    private int mTopicId;
    private int mType;
    private TextView textView = null;

    // type为1时举报商会，其他举报话题
    public static ComplaintFragment newInstance(String topicId, int type) {
        ComplaintFragment fragment = new ComplaintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topicId argument must be a decimal integer string. A missing or non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        mTopicId = Integer.parseInt(getArguments().getString("topicId"));
        // Defaults to -1 when absent, which takes the topic-report path.
        mType = getArguments().getInt("type", -1);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.fragment_complaint, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleData();
        setInitialView();
    }

    // 初始化控件
    private void setInitialView() {
        textView = (TextView) mContentView.findViewById(R.id.content);
    }

    private void setTitleData() {
        mHeadLayout.setTitleText(R.string.complaint);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.tv_submit);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                Intent intent = new Intent();
                // Result code 1 with no extras marks a report that was not sent.
                getActivity().setResult(1, intent);
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Any non-empty text is accepted, including whitespace only; empty input only
                // shows a toast.
                if (textView.getText().toString() != null && textView.getText().toString().length() > 0) {
                    setRequestData(textView.getText().toString());
                    setDefaultQueueDialogLoadingManager();
                    startDefaultQueueRequests(true);
                } else {
                    toast(R.string.say_something);
                }

            }
        });
    }

    private void setRequestData(String reportReason) {
        // Without a network nothing is queued. The caller still starts the default queue
        // afterwards, with nothing added by this call.
        if (!NetworkUtils.networkIsAvailable(getActivity())) {
            toast(R.string.network_anomaly);
            return;
        }
        if (mType == 1) {
            Map<String, String> param = new HashMap<>();
            // Concatenating with "" turns the values into strings; the int id becomes its decimal
            // text, for example 42 becomes "42".
            param.put("reportReason", "" + reportReason);
            param.put("chambeId", "" + mTopicId);
            YJLGsonRequest<CollectCancelTopicRes> topicDetailRequest
                    = new YJLGsonRequest<CollectCancelTopicRes>(
                    "Linli.ChamberService.reportChamber", param, CollectCancelTopicRes.class, this);
            topicDetailRequest.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(topicDetailRequest);
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("reportReason", "" + reportReason);
            param.put("topicId", "" + mTopicId);
            YJLGsonRequest<CollectCancelTopicRes> topicDetailRequest
                    = new YJLGsonRequest<CollectCancelTopicRes>(
                    "Linli.TopicService.reportTopic", param, CollectCancelTopicRes.class, this);
            topicDetailRequest.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(topicDetailRequest);
        }
    }

    @Override
    public void onResponseSuccess(Object data, boolean success, Object tag, Object extra) {
        super.onResponseSuccess(data, success, tag, extra);
        // Matches a response by checking whether its tag text contains either report service name.
        if (String.valueOf(tag).contains("Linli.ChamberService.reportChamber") || String.valueOf(tag).contains("Linli.TopicService.reportTopic")) {
            CollectCancelTopicRes topicDetailRes = (CollectCancelTopicRes) data;
            Intent intent = new Intent();
            intent.putExtra("code", 0);
            intent.putExtra("type", topicDetailRes.getType());
            // Result code 0 plus "code" 0 and the response's type tells the caller the report
            // succeeded.
            getActivity().setResult(0, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        // The result is set before the base class handles back, so it is in place if the activity
        // finishes.
        getActivity().setResult(1, intent);
        return super.onBackPressed();
    }
}
