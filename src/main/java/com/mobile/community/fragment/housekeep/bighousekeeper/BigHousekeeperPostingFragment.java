/*
 * Composes a question to one staff member, with text and optional images, and submits it. Staff
 * id, staff name and room id come from the hosting activity's intent. The header's submit action
 * checks the text. With no images it sends the save request at once with an empty image list. With
 * images it first requests a QiNiu token that carries the local paths; the success handler then
 * builds the save request from the returned image names and adds it to the running queue. A
 * QuestionRes result posts BigHoursePostQuestionEvent and closes the activity. mContent carries
 * the text between the two steps.
 */
package com.mobile.community.fragment.housekeep.bighousekeeper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.jalvono.base.R;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.bighoursekeeper.QuestionRes;
import com.mobile.community.bean.bighoursekeeper.SendBigHourseKeeperReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.event.BigHoursePostQuestionEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送问题
 */
public class BigHousekeeperPostingFragment extends BaseNewFragment implements View.OnClickListener {

    private InputEditText ppContent = null;
    private GridView noScrollgridview = null;
    /**
     * Image names returned by the token step; they become the ImageBean URLs of the save request.
     */
    private List<String> imageList = null;
    /**
     * Is -1 when the intent has no "staff_id" extra.
     */
    private int mStaggId = 0;
    private String mStaffName = "";
    private String roomId;

    public static BigHousekeeperPostingFragment newInstance() {
        return new BigHousekeeperPostingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The default of -1 is what gets sent as the staff id when the extra is missing.
        mStaggId = getActivity().getIntent().getIntExtra("staff_id", -1);
        mStaffName = getActivity().getIntent().getStringExtra("staff_name");
        roomId = getActivity().getIntent().getStringExtra("room_id");
        setNeedHead(true);

        mContentView = inflater.inflate(R.layout.big_housekeeper_contact_fragment, null, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        noScrollgridview = (GridView) mContentView.findViewById(R.id.big_housekeeper_post_image_gridview);
        // A transparent selector removes the default pressed highlight on grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setAdapter(getImagePickAdapter());
        ppContent = (InputEditText) mContentView.findViewById(R.id.big_housekeeper_pp_content);
        // Question text is capped at 1000 characters.
        ppContent.setCurrentMaxCount(1000);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText("联系" + mStaffName);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.tv_submit);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                setRequestQiNiuToken();
            }
        });
    }

    /**
     * Set on submit and read again in onResponseSuccess when the image path builds its save
     * request.
     */
    private String mContent;

    private YJLGsonRequest<QuestionRes> setRequestData(Object bean) {
        YJLGsonRequest<QuestionRes> extendedModelsRequest = new YJLGsonRequest<>(
                "property.majordomoQuestion.save",
                bean,
                QuestionRes.class,
                this);
        // The save request uses an empty parser key and POST, while the token request below uses
        // "data.infos".
        extendedModelsRequest.setParserKey("");
        extendedModelsRequest.setRequestToPost();
        return extendedModelsRequest;
    }

    private void setRequestQiNiuToken() {

        // Trimmed only for the emptiness check; the next assignment keeps the raw text, so "  hi "
        // passes and is sent as "  hi ".
        mContent = ppContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            ToastUtils.showShortToast(getActivity(), R.string.big_hours_empty_content_tip);
            return;
        }

        mContent = ppContent.getText().toString();

        ArrayList<String> xPathsList = getSelectImageList();

        // With no images, the token step is skipped and the question is saved directly.
        if (CollectionUtils.isNullOrEmpty(xPathsList)) {
            SendBigHourseKeeperReq bean = new SendBigHourseKeeperReq();
            bean.setStaffId(mStaggId);
            bean.setContent(mContent);
            bean.setRoomId(roomId);
            bean.setImages(new ArrayList<ImageBean>());
            addYJLGsonRequest2DefaultQueue(setRequestData(bean));
            setDefaultQueueDialogLoadingManager();
            // The early return below keeps the token request from being queued as well.
            startDefaultQueueRequests(true);


            return;
        }

        if (NetworkUtils.networkIsAvailable(getActivity())) {
            List<String> pictureList = new ArrayList<>();
            // The selected local paths are copied into a new list that is passed as the token
            // request's last argument.
            for (int i = 0, len = CollectionUtils.getSize(xPathsList); i < len; i++) {
                pictureList.add(xPathsList.get(i));
            }
            QiNiuUploadReq qiniu = new QiNiuUploadReq();

            YJLGsonRequest<QiNiuUploadRes> YJLGsonRequest = new YJLGsonRequest<>("base.QiniuService.getToken", qiniu, QiNiuUploadRes.class, this, pictureList);

            YJLGsonRequest.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(YJLGsonRequest);
        } else {
            toast(R.string.network_anomaly);
        }
        // The queue is started in both branches, including when the network check failed and
        // nothing new was queued.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object tag, Object obj) {
        // The base handler runs first, before either branch below.
        super.onResponseSuccess(result, isCache, tag, obj);
        // A save result is matched by type; a token result is matched by whether its tag text
        // contains the service method name.
        if (result instanceof QuestionRes) {
            Activity activity = getActivity();
            if (activity != null) {
                QuestionRes questionRes = (QuestionRes) result;
                EventBus.getDefault().post(new BigHoursePostQuestionEvent(questionRes.getInfos()));
                LogUtils.d("BigHoursePostQuestionEvent " + questionRes.getInfos());
                activity.finish();
            }

        } else if (String.valueOf(tag).contains("base.QiniuService.getToken")) {
            // A null token result is skipped, so no save request is made.
            QiNiuUploadRes res = (QiNiuUploadRes) result;
            if (res != null) {
                List<String> qiniuImageNames = res.getQiniuImageNames();
                imageList = new ArrayList<>();
                // Names are copied in order; each one then becomes one ImageBean URL, so three
                // uploaded images give three ImageBeans.
                for (int index = 0; index < qiniuImageNames.size(); index++) {
                    imageList.add(qiniuImageNames.get(index));
                }
                SendBigHourseKeeperReq sendBigHourseKeeperReq = new SendBigHourseKeeperReq();
                sendBigHourseKeeperReq.setStaffId(mStaggId);
                sendBigHourseKeeperReq.setContent(mContent);
                sendBigHourseKeeperReq.setRoomId(roomId);

                List<ImageBean> list = new ArrayList<>();
                for (int index = 0; index < imageList.size(); index++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImageUrl(imageList.get(index));
                    list.add(imageBean);
                }
                sendBigHourseKeeperReq.setImages(list);
                // Added with addRequst2RunningQueue, not with addYJLGsonRequest2DefaultQueue and a
                // start call as in the no-image path.
                addRequst2RunningQueue(setRequestData(sendBigHourseKeeperReq));
            }
        }
    }
}
