/*
 * Builds a form for filing a new property service request (repair, complaint, service or
 * consultation) against one of the user's certified rooms, then submits it. Setup asks the server
 * for the user's room certifications and keeps those whose pmsType is "xwindow", "mdwindow" or
 * "lmwindow". It preselects the first kept room, or covers the form with an empty layout when none
 * match. Submitting checks the text, then either uploads the picked images first and sends the
 * submit request from the upload's success callback, or sends the submit request directly. A
 * successful submit posts an EventBus string and closes the activity.
 */
package com.mobile.community.fragment.report;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.bean.report.ReportForRepairsInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增保修
 */
public class NewlyAddedReportFragment extends BaseNewFragment implements View.OnClickListener,
        SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

    EditText etContent;
    MyGridView gvPic;
    String content;
    ArrayList<String> imagePaths;
    private RadioGroup mTypeRadioGroup;
    private RadioGroup mTypeRadioGroupBX;
    /**
     * Service type code from the first radio group, 0 to 3. It is sent as "type" and used as the
     * key into serviceType for analytics. It starts at 0, the repair entry.
     */
    int type = 0;
    /**
     * Maintenance site code from the second radio group: 2 for private, 1 for public. It is sent
     * as "site" and used as the key into maintainType.
     */
    int site = 2;
    LinearLayout llType;
    TextView tvRoom;
    /**
     * roomId, lateAddress and pmsType are always set together from one certification entry, either
     * the first after loading or the one picked in the popup.
     */
    private String roomId;

    /**
     * Label maps used only by the analytics event in submit; they are filled by initMap.
     */
    private Map<Integer, String> serviceType = new HashMap<Integer, String>();
    private Map<Integer, String> maintainType = new HashMap<Integer, String>();
    /**
     * 状态空布局
     */
    FrameLayout emptyLayout;

    /**
     * Filtered certifications. The list is null until the room response arrives, and submit
     * returns silently until it holds at least one entry.
     */
    private List<UserCetificationInfo> mUserCetificationInfos;
    private String lateAddress;
    String pmsType;

    public static NewlyAddedReportFragment newInstance() {
        return new NewlyAddedReportFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_newly_added_report;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText(R.string.newly_added);
        // The right-hand text is the submit button; it is cleared when no room qualifies.
        headLayout.setRightAgainText(R.string.submit);
        headLayout.hideRightImg();
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                submit();
            }
        });
        // Runs initMap here, so the analytics lookups in submit find their labels.
        initMap();
    }


    private void initMap() {
        serviceType.put(0, "报修");
        serviceType.put(1, "投诉");
        serviceType.put(2, "服务");
        serviceType.put(3, "咨询");

        maintainType.put(1, "公共维修");
        maintainType.put(2, "个人维修");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The empty layout is built up front but attached to mRootViewRelative only when no
        // certification matches.
        emptyLayout = new FrameLayout(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_data, emptyLayout, false);
        TextView emptyTV = (TextView) view.findViewById(R.id.empty_tv);
        emptyTV.setText("没有新视窗认证的房间…");
        FrameLayout.LayoutParams emptParams = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(getActivity()),
                DisplayUtil.getScreenHeight(getActivity()));
        emptParams.topMargin = DisplayUtil.dip2px(50);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_bg));
        emptyLayout.addView(view);
        // swallow clicks so the views underneath the empty layout stay inactive
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Sized to the screen and pushed 50dp down, so the strip above it is left uncovered.
        RelativeLayout.LayoutParams emptyRParams = new RelativeLayout.LayoutParams(DisplayUtil.getScreenWidth(getActivity()),
                DisplayUtil.getScreenHeight(getActivity()));
        emptyRParams.topMargin = DisplayUtil.dip2px(50);
        emptyLayout.setLayoutParams(emptyRParams);

        etContent = (EditText) getView(R.id.et_content);
        gvPic = (MyGridView) getView(R.id.gv_pic);
        llType = (LinearLayout) getView(R.id.llt_type);
        tvRoom = (TextView) getView(R.id.tv_room);
        // Tapping the room row opens the room picker popup.
        getView(R.id.llt_room).setOnClickListener(this);

        gvPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //限制显示的图片加数
        getImagePickAdapter().setMaxCount(3);
        gvPic.setAdapter(getImagePickAdapter());

        mTypeRadioGroup = (RadioGroup) getView(R.id.type_radio_group);
        // Only repair (type 0) shows the llType row with the public/private choice. Other types
        // hide it, but site keeps its last value and is still sent.
        mTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.report_warranty_rb) {
                    type = 0;
                    llType.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.report_complaint_rb) {
                    type = 1;
                    llType.setVisibility(View.GONE);
                } else if (checkedId == R.id.report_things_rb) {
                    type = 2;
                    llType.setVisibility(View.GONE);
                } else if (checkedId == R.id.report_consultation_rb) {
                    type = 3;
                    llType.setVisibility(View.GONE);
                }
            }
        });
        mTypeRadioGroupBX = (RadioGroup) getView(R.id.type_radio_group_bx);
        mTypeRadioGroupBX.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.private_rb) {
                    site = 2;
                } else if (checkedId == R.id.public_rb) {
                    site = 1;
                }
            }
        });

        // Starts the room request during setup; submit waits on its result.
        sendRoomInfoRequest();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_room:
                showPopHouse();
                break;
        }
    }

    private void change() {
    }

    private void submit() {
        // With no usable rooms, either not loaded yet or none matched, submit does nothing and
        // shows no message.
        if (CollectionUtils.isNullOrEmpty(mUserCetificationInfos)) {
            return;
        }
        content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            toast(getActivity().getResources().getString(R.string.add_report_hint));
            return;
        }

        // Paths come from the image picker, which is capped at three.
        imagePaths = getSelectImageList();
        // With images, a token request tagged "up" carries the image paths and parses
        // "data.infos". The submit request is only queued later in onResponseSuccess, once the
        // upload result returns the image names.
        if (imagePaths.size() > 0) {
            QiNiuUploadReq qn = new QiNiuUploadReq();
            YJLGsonRequest request = new YJLGsonRequest("base.QiniuService.getToken",
                    qn, QiNiuUploadRes.class, this, imagePaths);
            request.setParserKey("data.infos");

            this.addYJLGsonRequest2QueueByTag(request, "up", LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "up");

        } else {
            // Without images, the submit request goes straight onto the default queue with a
            // dialog loading UI.
            addRequst2RunningQueue(addRes());
            setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOGTOAST);
            startDefaultQueueRequests(true);
        }

        // The event is logged right after queuing, before any response, so it fires even if the
        // submit later fails. For example, type 1 with site 2 logs "投诉" and "个人维修".
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_BSBX_SUBMIT_0", UmAnaliticsUtils.bsbxSubmitMapObj(serviceType.get(type), maintainType.get(site)));

    }

    /**
     * Image names returned by the upload. The list stays empty unless images were uploaded, in
     * which case addRes leaves out "imgs".
     */
    List<String> imageKeys = new ArrayList<>();

    /**
     * Reads the current fields at call time, so it must run after content, the room and any
     * imageKeys are set. type and site are sent as strings.
     */
    private YJLGsonRequest<ReportForRepairsInfo> addRes() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("content", content);
        params.put("roomId", roomId);
        params.put("lateAddress", lateAddress);
        params.put("site", String.valueOf(site));
        params.put("pmsType", pmsType);
        if (!CollectionUtils.isNullOrEmpty(imageKeys))
            params.put("imgs", imageKeys);
        return new YJLGsonRequest<>("property.repair.submit",
                params, ReportForRepairsInfo.class, this);
    }

    private void sendRoomInfoRequest() {
        HashMap<String, Object> params = new HashMap<>();

        YJLGsonRequest request = new YJLGsonRequest(
                "property.residentService.findResidentCertificationByUid", params,
                HouseHoldAuthInfoRes.class, this);
        request.setNeedCommunityId(false);
        addYJLGsonRequest2DefaultQueue(request);
        // The room lookup loads in the background, without a dialog.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUND);
        startDefaultQueueRequests(true);
    }

    @Override
    public void onResponseSuccess(Object request, boolean isCache, Object tag, Object result) {
        super.onResponseSuccess(request, isCache, tag, result);
        if (request instanceof QiNiuUploadRes) {
            QiNiuUploadRes qs = (QiNiuUploadRes) request;
            if (qs != null) {
                // The upload's image names replace imageKeys before the submit request is built,
                // so they end up in "imgs".
                imageKeys = qs.getQiniuImageNames();
                addRequst2RunningQueue(addRes());
                setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOGTOAST);
                startDefaultQueueRequests(true);
            }
        }
        if (request instanceof ReportForRepairsInfo) {
            // Other screens can listen for this string to learn a report was added.
            EventBus.getDefault().post("eventbus_add_report_success");
            getActivity().finish();
        }

        if (request instanceof HouseHoldAuthInfoRes) {
            HouseHoldAuthInfoRes res = (HouseHoldAuthInfoRes) request;
            // A new list is built on every response, so entries from an earlier load are dropped.
            mUserCetificationInfos = new ArrayList<>();
            int size = CollectionUtils.getSize(res.getUserCetificationInfos());
            if (size > 0) {
                for (int m = 0; m < size; m++) {
                    // Filter example: certifications with pmsType "xwindow", "other" and
                    // "lmwindow" keep the first and third, and the first becomes the default room.
                    if ("xwindow".equals(res.getUserCetificationInfos().get(m).getPmsType())
                            || "mdwindow".equals(res.getUserCetificationInfos().get(m).getPmsType())
                            || "lmwindow".equals(res.getUserCetificationInfos().get(m).getPmsType())) {
                        mUserCetificationInfos.add(res.getUserCetificationInfos().get(m));
                    }
                }
            }

            if (CollectionUtils.getSize(mUserCetificationInfos) > 0) {
                roomId = String.valueOf(mUserCetificationInfos.get(0).getRoomId());
                tvRoom.setText(mUserCetificationInfos.get(0).getLateAddress());
                lateAddress = mUserCetificationInfos.get(0).getLateAddress();
                pmsType = mUserCetificationInfos.get(0).getPmsType();
            } else {
                // Clearing the right text removes the submit label. The attached empty layout then
                // covers the form and swallows taps.
                getTitleHeadLayout().setRightAgainText("");
                mRootViewRelative.addView(emptyLayout);
            }
        }
    }

    private void showPopHouse() {
        // The popup opens only when there is more than one room; with exactly one, the preselected
        // room stays and the tap does nothing.
        if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
            hideSoftInput();
            List<String> mAreaList = new ArrayList<String>();
            for (int i = 0; i < mUserCetificationInfos.size(); i++) {
                mAreaList.add(mUserCetificationInfos.get(i).getLateAddress());
            }
            SelectMyOwnCommunityPop mSelectMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), mAreaList);
            mSelectMyOwnCommunityPop.setmPopItemClickListener(this);
            mSelectMyOwnCommunityPop.setDefaultAnimationStyle();
            mSelectMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
            // Dims the window; onCommunityPopDismiss undoes this with lightOn.
            lightOff();
        }
    }

    @Override
    public void onPopCommunityItemClickListener(int position) {
        // The position indexes mAreaList, which was built in the same order as
        // mUserCetificationInfos, so the same index picks the matching certification.
        roomId = String.valueOf(mUserCetificationInfos.get(position).getRoomId());
        pmsType = mUserCetificationInfos.get(position).getPmsType();
        lateAddress = mUserCetificationInfos.get(position).getLateAddress();
        tvRoom.setText(mUserCetificationInfos.get(position).getLateAddress());
    }

    @Override
    public void onCommunityPopDismiss() {
        // Restores the brightness dimmed when the popup opened.
        lightOn();
    }

}
