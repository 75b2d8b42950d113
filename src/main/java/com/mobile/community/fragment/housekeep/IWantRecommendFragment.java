/*
 * Runs a form for recommending a person, with name, age, phone, description, optional pictures and
 * sex, and submits it from the header's right-hand text. Name and phone are pre-filled from the
 * logged-in user when one exists. commit runs checkData, then sendRequstToServer takes one of two
 * paths. With picked images it first sends the image paths to base.QiniuService.getToken, and
 * onResponseSuccess then builds the recommendation with the returned image names and adds it to
 * the running queue. Without images it posts the recommendation at once. sexString is written by
 * the radio listener and read whenever createReqParam builds a request.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.RecommandReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要荐人
 */
public class IWantRecommendFragment extends BaseNewFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText nameText;

    private EditText ageText;

    private EditText phoneText;

    private InputEditText desEditText;

    private MyGridView picGridView;

    private RadioGroup sexGroup;

    public static IWantRecommendFragment newInstance() {
        return new IWantRecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // The view is inflated without a parent; setInitializeView looks up every field in
        // mContentView, so this must have run first.
        mContentView = inflater.inflate(R.layout.i_want_recommend_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        // fillData2Views writes into the EditText fields, so it has to follow setInitializeView or
        // those fields are still null.
        fillData2Views();
    }

    private void fillData2Views() {
        // With no user info both fields stay empty and the user must type them, since checkData
        // rejects blanks.
        if (CommunityApplication.getUserInfo() != null) {
            nameText.setText(CommunityApplication.getUserInfo().getName());
            phoneText.setText(CommunityApplication.getUserInfo().getMobile());
        }
    }

    private void setInitializeView() {
        nameText = (EditText) mContentView.findViewById(R.id.housekeep_recommend_name);
        ageText = (EditText) mContentView.findViewById(R.id.housekeep_recommend_age);
        phoneText = (EditText) mContentView.findViewById(R.id.housekeep_recommend_phone);
        desEditText = (InputEditText) mContentView.findViewById(R.id.housekeep_recommend_description);
        desEditText.setCurrentMaxCount(1000);
        picGridView = (MyGridView) mContentView.findViewById(R.id.housekeep_recommand_image_gridview);
        // The shared image-pick adapter's getData list later decides whether the upload-token step
        // runs.
        picGridView.setAdapter(getImagePickAdapter());
        sexGroup = (RadioGroup) mContentView.findViewById(R.id.housekeep_sex_group);
        // This fragment receives sex changes through onCheckedChanged, which keeps sexString
        // current.
        sexGroup.setOnCheckedChangeListener(this);
    }

    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.i_want_recommend);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        mHeadLayout.setRightAgainText("提交");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                commit();
            }
        });
    }

    private void commit() {
        // Nothing is sent unless every check passes; the first failing check shows its own toast.
        if (checkData()) {
            sendRequstToServer();
        }
    }

    private void sendRequstToServer() {
        // For example, two picked images go through the token request first, while zero images
        // post the request directly with no attach keys.
        if (getImagePickAdapter().getData().size() > 0) {
            sendPic2QiuNiu();
        } else {
            sendCommit(createReqParam(), false);
        }
    }

    /**
     * 先将图片传入七牛
     */
    private void sendPic2QiuNiu() {
        List<String> imgUrls = new ArrayList<>();
        // The picked paths are copied into a new list that travels with the token request.
        for (String str : getImagePickAdapter().getData())
            imgUrls.add(str);
        QiNiuUploadReq req = new QiNiuUploadReq();
        YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<>("base.QiniuService.getToken", req, QiNiuUploadRes.class, this, imgUrls);
        // The token response is parsed from the "data.infos" part of the reply.
        request.setParserKey("data.infos");
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    /**
     * "1" means man and "0" any other choice; the default holds until the radio group reports a
     * change.
     */
    String sexString = "1";//默认是男

    private RecommandReq createReqParam() {
        RecommandReq req = new RecommandReq();
        String name = nameText.getText().toString().trim();
        String age = ageText.getText().toString().trim();
        String number = phoneText.getText().toString().trim();
        String des = desEditText.getText().toString().trim();
        // parseInt needs the trimmed age to be a decimal integer, e.g. "35" becomes 35.
        req.setAge(Integer.parseInt(age));
        req.setName(name);
        req.setPhone(number);
        req.setContent(des);
        req.setSex(sexString);
        return req;
    }

    /**
     * false starts the default queue with its loading dialog; true is used from the token callback
     * and adds the request to the queue that is already running.
     */
    private void sendCommit(RecommandReq req, boolean isAddRequst2RunningQueue) {
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>(
                req.getMethodFromChild(), req, BaseReslutRes.class, this);
        request.setRequestToPost();
        if (!isAddRequst2RunningQueue) {
            setDefaultQueueDialogLoadingManager();
            addYJLGsonRequest2DefaultQueue(request);
            startDefaultQueueRequests(true);
        } else {
            addRequst2RunningQueue(request);
        }
    }

    /**
     * 数据校验
     */
    private boolean checkData() {
        // The checks run in order: name, age, empty phone, phone format, description. A phone like
        // "123" therefore passes the empty check and stops at the format check.
        String name = nameText.getText().toString().trim();
        String age = ageText.getText().toString().trim();
        String number = phoneText.getText().toString().trim();
        String des = desEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getActivity(), "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(age)) {
            ToastUtils.showShortToast(getActivity(), "请输入年龄");
            return false;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShortToast(getActivity(), "请输入手机号码");
            return false;
        }
        if (!EditUtil.checkPhoneNumber(number)) {
            ToastUtils.showShortToast(getActivity(), "请输入正确手机号码");
            return false;
        }
        if (TextUtils.isEmpty(des)) {
            ToastUtils.showShortToast(getActivity(), "请输入擅长岗位描述");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than housekeep_sex_man yields "0".
        if (R.id.housekeep_sex_man == i)
            sexString = "1";
        else
            sexString = "0";
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object flag,
                                  Object param) {
        super.onResponseSuccess(result, isCache, flag, param);
        // A token response means the first stage is done and the real submission follows.
        if (result instanceof QiNiuUploadRes) {//七牛
            QiNiuUploadRes res = (QiNiuUploadRes) result;
            // The request is rebuilt from the fields as they read now, when the response arrives,
            // not as they were at submit time.
            RecommandReq req = createReqParam();
            req.setAttachKeysWithList(res.getQiniuImageNames());
            sendCommit(req, true);
        } else if (result instanceof BaseReslutRes) {
            BaseReslutRes res = (BaseReslutRes) result;
            // An empty or null Chinese message falls back to "提交成功"; the activity then closes.
            String message = !TextUtils.isEmpty(res.getMsg_cn()) ? res.getMsg_cn() : "提交成功";
            ToastUtils.showShortToast(getActivity(), message);
            getActivity().finish();
        }
    }

}
