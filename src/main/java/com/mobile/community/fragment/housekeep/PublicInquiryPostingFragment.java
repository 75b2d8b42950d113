/*
 * Posts a new public inquiry made of text of up to 1000 characters and, optionally, picked images.
 * The header's submit button checks that the trimmed text is not empty. With no images it then
 * sends saveData with the text alone; with images it first asks for an upload token, with the
 * image list attached. The image names in the token reply become ImageBean entries that are sent
 * with the text in a POST saveData request. A BaseReslutRes reply from either path shows a success
 * toast, broadcasts the list's update action and closes the activity.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.circle.SendCircleReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class PublicInquiryPostingFragment extends BaseNewFragment implements View.OnClickListener
{
    
    private TextView mCommunityName;
    
    private InputEditText mContent;
    
    /**
     * Trimmed text read on submit. Both request builders send this value, so it must be read
     * before either of them is called.
     */
    private String mContentValue;
    
    private GridView noScrollgridview;
    
    public static PublicInquiryPostingFragment newInstance()
    {
        return new PublicInquiryPostingFragment();
    }
    
    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.public_inquiry_posting_fragment, null, false);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }
    
    private void setInitializeView()
    {
        mCommunityName = (TextView)mContentView.findViewById(R.id.community_name);
        UserInfo userInfo = CommunityApplication.getUserInfo();
        if (userInfo != null)
        {
            // Concatenating with an empty string shows the text "null" when the short name is
            // missing, rather than failing.
            mCommunityName.setText("" + userInfo.getCommunityShortName());
        }
        mContent = (InputEditText)mContentView.findViewById(R.id.content);
        mContent.setCurrentMaxCount(1000);
        noScrollgridview = (GridView)mContentView.findViewById(R.id.post_image_gridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击时的背景
        noScrollgridview.setAdapter(getImagePickAdapter());
    }
    
    private void setHeadView()
    {
        mHeadLayout.setTitleText("发布");
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText("提交");
        mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
        {
            
            @Override
            public void onRightClickListener()
            {
                // With no images picked the text is checked here; with images,
                // setRequestQiNiuToken repeats the same check itself.
                if (getImagePickAdapter().getUploadImageList().size() == 0)
                {
                    mContentValue = mContent.getText().toString().trim();
                    if (mContentValue.equals("") || mContentValue.equals(null))
                    {
                        toast("发布内容不能为空.");
                        return;
                    }
                    addYJLGsonRequest2DefaultQueue(setRequestDataNoPic());
                    setDefaultQueueDialogLoadingManager();
                    startDefaultQueueRequests(true);
                }
                else
                {
                    setRequestQiNiuToken();
                }
                
            }
            
            @Override
            public void onBackClickListener()
            {
                getImagePickAdapter().clear();
                getActivity().finish();
            }
        });
    }
    
    private List<String> imageList = null;
    
    /**
     * Builds the save request for the image path. Unlike setRequestDataNoPic, it is switched to
     * POST.
     */
    private YJLGsonRequest<BaseReslutRes> setRequestData(Object object)
    {
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
            "property.complaintAdvice.saveData",
            object, BaseReslutRes.class, this);
        request.setParserKey("");
        request.setRequestToPost();
        return request;
    }
    
    private YJLGsonRequest<BaseReslutRes> setRequestDataNoPic()
    {
        SendCircleReq sendCircleReq = new SendCircleReq();
        sendCircleReq.setContent(mContentValue);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
            "property.complaintAdvice.saveData",
            sendCircleReq, BaseReslutRes.class, this);
        request.setParserKey("");
        return request;
    }
    
    private void setRequestQiNiuToken()
    {
        mContentValue = mContent.getText().toString().trim();
        if (mContentValue.equals("") || mContentValue.equals(null))
        {
            toast("发布内容不能为空.");
            return;
        }
        
        // This local list is separate from the imageList field, which is filled only from the
        // token reply.
        List<String> imageList = getImagePickAdapter().getUploadImageList();
        
        QiNiuUploadReq qiNiuUploadReq = new QiNiuUploadReq();
        // The picked image list is passed along with the token request, and the reply is parsed
        // from the data.infos key.
        YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<QiNiuUploadRes>(
            "base.QiniuService.getToken",
            qiNiuUploadReq, QiNiuUploadRes.class, this, imageList);
        request.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }
    
    @Override
    public void onResponseSuccess(Object data, boolean emptyData, Object extras, Object tag)
    {
        // The base handling runs first for every reply, before this screen branches on the reply
        // type.
        super.onResponseSuccess(data, emptyData, extras, tag);
        if (data instanceof QiNiuUploadRes)
        {
            QiNiuUploadRes uploadRes = (QiNiuUploadRes)data;
            List<String> qiniuImageNames = uploadRes.getQiniuImageNames();
            imageList = new ArrayList<String>();
            // Each returned image name becomes one ImageBean URL, in the order received, so three
            // names produce three images sent with the text.
            for (int k = 0; k < qiniuImageNames.size(); k++)
            {
                imageList.add(qiniuImageNames.get(k));
            }
            SendCircleReq sendCircleReq = new SendCircleReq();
            sendCircleReq.setContent(mContentValue);
            List<ImageBean> imagebeansList = new ArrayList<ImageBean>();
            for (int j = 0; j < imageList.size(); j++)
            {
                ImageBean mImageBean = new ImageBean();
                mImageBean.setImageUrl(imageList.get(j));
                imagebeansList.add(mImageBean);
            }
            sendCircleReq.setImages(imagebeansList);
            // The save request is added to the running queue instead of being started on its own.
            addRequst2RunningQueue(setRequestData(sendCircleReq));
        }
        else if (data instanceof BaseReslutRes)
        {
            toastSuccess("发布成功.");
            // INQUIRY_UPDATE makes PublicInquiryMineFragment reload and scroll to the top before
            // this screen finishes.
            Intent inquiry_Intent = new Intent(PublicInquiryMineFragment.INQUIRY_UPDATE);
            getActivity().sendBroadcast(inquiry_Intent);
            
            Intent end_Intent = new Intent(PublicInquiryMineFragment.INQUIRY_UPDATE);
            getActivity().sendBroadcast(end_Intent);
            
            getActivity().finish();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
}
