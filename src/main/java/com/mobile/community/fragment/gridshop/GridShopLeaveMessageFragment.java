/*
 * Lets the user write a message of up to 1000 characters about one goods item and attach up to
 * three images. With no images, submit sends the sendReview request directly. With images, it
 * first sends a getToken request carrying the upload list, and onResponseSuccess then builds the
 * review request from the image names that response returns. A LeaveMessageRes closes the screen.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.LeaveMessageReq;
import com.mobile.community.bean.gridshop.LeaveMessageRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  Description:留言
 */
public class GridShopLeaveMessageFragment
        extends BaseNewFragment
        implements View.OnClickListener {

    /**
     * The text is read twice: trimmed for the emptiness check, and untrimmed as the sent content.
     */
    private InputEditText mTitle = null;
    private GridView noScrollgridview;
    /**
     * Defaults to 0 when the intent has no "goods_id".
     */
    private int mGoodsId;


    public static GridShopLeaveMessageFragment newInstance() {
        return new GridShopLeaveMessageFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }


    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mGoodsId = intent.getIntExtra("goods_id", 0);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText("留言");
        headerView.setHeadBackgroundResource(R.color.white);
        headerView.hideRightImg();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_leave_message;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        //添加标题输入
        mTitle = (InputEditText) mContentView.findViewById(R.id.pp_title);
        mTitle.setCurrentMaxCount(1000);

        //添加多图控件
        noScrollgridview = (GridView) mContentView.findViewById(R.id.post_image_gridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Caps the picker at three images; the same adapter later supplies the data count and the
        // upload list.
        getImagePickAdapter().setMaxCount(3);
        noScrollgridview.setAdapter(getImagePickAdapter());
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            sendLeaveMessage();
        }
    }

    /**
     * 发送留言给服务器
     */
    private void sendLeaveMessage() {

        // Trimming rejects whitespace-only input, but getLeaveMessageRequest sends the text
        // untrimmed.
        if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            toast("请输入留言");
            return;
        }
        List<?> data = getImagePickAdapter().getData();
        // With no images the review is sent at once with an empty image list, and no network check
        // is made first.
        if (data.size()==0){
            //没有图片直接发布
            List<String> imageUrl = new ArrayList<>();
            addYJLGsonRequest2DefaultQueue(getLeaveMessageRequest(imageUrl));
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }else if (NetworkUtils.networkIsAvailable(getActivity())) {
            //上传所有图片
            List params = getImagePickAdapter().getUploadImageList();
            QiNiuUploadReq req = new QiNiuUploadReq();
            //for upload image
            YJLGsonRequest request = new YJLGsonRequest("base.QiniuService.getToken", req, QiNiuUploadRes.class, this, params);
            request.setParserKey("data.infos");
            addYJLGsonRequest2DefaultQueue(request);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        } else {
            toast(R.string.network_anomaly);
        }
    }

    /**
     * 请求成功返回数据,此方法是在主线程调用
     *
     * @param response    数据
     * @param isCacheData 是否缓存请求
     * @param requestTag  请求tag
     */
    @Override
    public void onResponseSuccess(Object response, boolean isCacheData, Object requestTag,Object extraData) {
        // Second step of the image path: the review goes out only after this response, so its
        // image list holds the names the response returned.
        if (response instanceof QiNiuUploadRes) {
            QiNiuUploadRes uploadImageRes = (QiNiuUploadRes) response;
            if (uploadImageRes != null) {
                List<String> keys = uploadImageRes.getQiniuImageNames();
                List<String> imgeList = new ArrayList<String>();
                for (int i = 0; i < keys.size(); i++) {
                    imgeList.add(keys.get(i));
                }
                //添加请求到正在请求队列里面
                addRequst2RunningQueue(getLeaveMessageRequest(imgeList));
            }
        } else if (response instanceof LeaveMessageRes){
            //发布成功，关闭当前页面
            Activity activity = getActivity();
            // Success is shown and the screen closed only while the fragment is still attached.
            if (activity != null) {
                toastSuccess("留言发布成功");
                activity.finish();
            }
        }

    }

    /**
     * 得到Request
     * @param param  图片地址列表
     * @return YJLGsonRequest
     */
    private YJLGsonRequest<LeaveMessageRes> getLeaveMessageRequest(List<String> param) {
        LeaveMessageReq req = new LeaveMessageReq();
        req.setContents(mTitle.getText().toString());
        req.setGoodsId(mGoodsId);
        req.setImages(param);
        // Built as a POST request whose result is parsed from "data.infos"; the content and goods
        // id are read when the request is built.
        YJLGsonRequest postRequest = new YJLGsonRequest<>("Linli.reviewService.sendReview", req, LeaveMessageRes.class, this);
        postRequest.setParserKey("data.infos");
        postRequest.setRequestToPost();
        return postRequest;
    }

}
