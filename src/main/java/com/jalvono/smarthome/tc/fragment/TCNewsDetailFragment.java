/*
 * Shows one alarm message. onActivityCreated sets up the header, sizes the picture and requests
 * tcAlarmMessageDetail with the id from the host activity's "key1" extra. When a TCNewsDetail
 * arrives, onResponseSuccess fills the title, body, time and picture from the first entry of its
 * infos list. The view lookups happen before the request is queued, so the response handler always
 * finds its views assigned.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCNewsDetail;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TCNewsDetailFragment extends BaseNewFragment {


    private TextView mTitle;
    private TextView mContent;
    private TextView mTime;
    private ImageView mPicImg;
    private FrameLayout mAdLayout;

    public static TCNewsDetailFragment newInstance() {

        return new TCNewsDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Stored in mContentView, which setInitializeView later searches for the child views.
        mContentView = inflater.inflate(R.layout.fragment_tc_news_detail, null, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header first, then views and request; the request must follow the view lookups because
        // its response writes into those views.
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        mTitle = (TextView) mContentView.findViewById(R.id.title);
        mContent = (TextView) mContentView.findViewById(R.id.content);
        mTime = (TextView) mContentView.findViewById(R.id.time);
        mPicImg = (ImageView) mContentView.findViewById(R.id.capture_img);

        // Picture width in pixels is the screen width minus 40dp.
        int screenWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(40);

        // Height keeps a 14:9 ratio using integer division. For example, a 1080px screen at
        // density 3 gives a width of 1080 - 120 = 960 and a height of 960 * 9 / 14 = 617.
        int height = screenWidth * 9 / 14;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,height);

        mPicImg.setLayoutParams(params);

        Intent intent = getActivity().getIntent();
        // The id comes from the activity's intent, not from fragment arguments, which newInstance
        // never sets.
        String id = intent.getStringExtra("key1");



        // Queued under tag "default" with LoadingUiType.BACKGROUNDTOAST and started at once.
        addYJLGsonRequest2QueueByTag(getRequest(id), "default", LoadingUiType.BACKGROUNDTOAST);
        startQueueRequests(true, "default");

    }



    private void setHeadView() {

        mHeadLayout.setTitleText(R.string.news_detail);

        mHeadLayout.setHeadBackgroundResource(R.color.white);

        mHeadLayout.hideRightImg();
        // The right side shows neither image nor text, and its click handler below does nothing.
        mHeadLayout.setRightAgainText("");

        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
            }
        });
    }


    @Override
    public void onResponseSuccess(Object obj, boolean fromCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(obj, fromCache, requestTag, queueTag);

        if (obj instanceof TCNewsDetail){
            TCNewsDetail detail = (TCNewsDetail) obj;

            // A null or empty infos list leaves the views as inflated; otherwise only the first
            // entry is shown.
            if (detail.getInfos() != null && !detail.getInfos().isEmpty()){

                TCNewsDetail.TCNewsPic tcNewsPic = detail.getInfos().get(0);

                mTitle.setText(StringUtils.toStringNull(tcNewsPic.getMsgTitle()));
                mContent.setText(StringUtils.toStringNull(tcNewsPic.getMsgContent()));

                // createTime is handed to Date, which reads it as milliseconds since the epoch.
                Date date = new Date(tcNewsPic.getCreateTime());
                mTime.setText(DateUtils.yyyymmddhhmmFormat(date));

                YjlImageLoader.getInstance().displayImage(tcNewsPic.getPicUrl(),mPicImg);

            }

        }
    }

    private YJLGsonRequest getRequest(String key) {
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent as alarmId, and the reply is parsed from its "data" key into
        // TCNewsDetail.
        params.put("alarmId",key);
        YJLGsonRequest<TCNewsDetail> request = new YJLGsonRequest<>("smarthome.deviceQuery.tcAlarmMessageDetail",params, TCNewsDetail.class, this);
        request.setParserKey("data");
        return request;
    }

}
