/*
 * Lets the user rate and review every item of one order, then submits the reviews, uploading any
 * attached pictures first. Items come from the intent and start at five stars. Submit checks each
 * item for text and a non-zero star rating and builds one SendComment per item. When no item has
 * pictures, the reviews are posted at once. Otherwise one token request per item with pictures is
 * queued and sent one at a time. Each response stores the returned image names on the matching
 * review and starts the next request. Once every item counts as uploaded, the reviews are posted.
 * A successful post finishes the activity and broadcasts "comment_success" on EventBus.
 */
package com.mobile.community.fragment.fresh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvono.base.R;
import com.jalvono.easypermission.EasyPermissions;
import com.mobile.community.activity.PreviewActivity;
import com.mobile.community.adapter.FreshEvaluateAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.circle.SendComment;
import com.mobile.community.bean.circle.SendCommentReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImagePreviewActivity;

/**
* 订单评价
*/
public class FreshEvaluateFragment extends BaseNewFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FreshEvaluateAdapter freshEvaluateAdapter = null;
    private List<MyOrderCommodityInfo> items = new ArrayList<>();
    private ListView listView = null;
    /**
     * Holds the most recently created instance.
     */
    static FreshEvaluateFragment fragment;
    /**
     * Stays -1 when the intent has no "orderId"; the value is sent as is.
     */
    private int orderId=-1;
    /**
     * Rebuilt on every submit. Because validation returns before any item is skipped, index i here
     * matches adapter position i, and the upload responses rely on this.
     */
    List<SendComment> reviews=new ArrayList<>();
    /**
     * reList and tagList are parallel: the same index holds a queued token request and its tag,
     * which is the item's adapter position as a string.
     */
    List<YJLGsonRequest> reList = new ArrayList<>();
    List<String> tagList = new ArrayList<>();
    private LinearLayout orderSubmit;

    public static FreshEvaluateFragment newInstance() {
        fragment = new FreshEvaluateFragment();
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.myorder_evaluation_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
    }

    private void setInitializeView() {
        items=getActivity().getIntent().getParcelableArrayListExtra("myOrderCommodityInfo");
        orderId=getActivity().getIntent().getIntExtra("orderId",-1);

        listView = (ListView) mContentView.findViewById(R.id.listview);
        // Every item starts at five stars, so the star check in setRequestData only fails if the
        // rating is later set to 0.
        for (int i=0;i<items.size();i++){
            items.get(i).setRatingValue(5);
        }
        freshEvaluateAdapter = new FreshEvaluateAdapter(getActivity(), items);

        freshEvaluateAdapter.setAddListener(new FreshEvaluateAdapter.OnAddListener() {
            @Override
            public void addImage(int position) {
                // Without the read-storage permission this tap opens no picker; it only issues a
                // permission request with code 6.
                if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    selectImage(position, false,new ArrayList<String>());
                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(FreshEvaluateFragment.this,6, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void clickImage(List<String> list, int position) {
                ArrayList<String> images = new ArrayList<>(list);
                // The preview result comes back under 9568 in onActivityResult and is passed to
                // setPreImage.
                MultiImagePreviewActivity.startForResult(FreshEvaluateFragment.this, images,position,9568);
            }
        });
        listView.setAdapter(freshEvaluateAdapter);
        orderSubmit= (LinearLayout) mContentView.findViewById(R.id.order_submit);
        orderSubmit.setOnClickListener(this);
    }

    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.sx_evaluate);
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


    /**
     * Example: with three items that all pass and only item 1 holding picture paths, reviews gets
     * three entries, one token request is queued with tag "1", and the post is left to
     * onResponseSuccess.
     */
    private void setRequestData(){
        reviews.clear();
        SendCommentReq sendCommentReq=new SendCommentReq();
        sendCommentReq.setOrderId(orderId);
        int _Count=freshEvaluateAdapter.getCount();
        boolean isImageSend=false;
        for (int i=0;i<_Count;i++){
            String inputString=((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getInputStr();
            // The first item with empty text stops the whole submit with a toast, and no request
            // is sent.
            if(inputString==null||inputString.equals("")){
                toast("评价内容不能为空");
                return;
            }
            int startCount=((MyOrderCommodityInfo)(freshEvaluateAdapter.getData().get(i))).getRatingValue();
            if(startCount==0){
                toast("请评论星级");
                return;
            }
            SendComment sendComment=new SendComment();
            sendComment.setGoodsId(((MyOrderCommodityInfo)(freshEvaluateAdapter.getData().get(i))).getGoodsId());
            sendComment.setContent(inputString);
            sendComment.setSkuId(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getSkuId());
            sendComment.setStar(startCount);
            reviews.add(sendComment);
            if(!CollectionUtils.isNullOrEmpty(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getPathList())){
                isImageSend=true;
            }
        }
        // With pictures the reviews are not posted here; onResponseSuccess posts them once every
        // upload has completed.
        if(isImageSend){
            for (int i=0;i<_Count;i++){
                if(!CollectionUtils.isNullOrEmpty(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getPathList())){
                    sendQiNiu(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getPathList(),""+i);
                }
            }
            // Starts only one request; the others are chained from onResponseSuccess.
            sendQiNiuReq();
        }else{
            sendCommentReq.setReviews(reviews);
            sendCommentRequest(sendCommentReq);
        }


    }

    private void sendCommentRequest(SendCommentReq sendCommentReq) {
        // POSTed with an empty parser key; onResponseSuccess recognises the reply by this method
        // name in the request URL.
        YJLGsonRequest yjlGsonRequest = new YJLGsonRequest<>("eshop.GoodsReviewService.addReview", sendCommentReq, BaseReslutRes.class, this);
        yjlGsonRequest.setParserKey("");
        yjlGsonRequest.setRequestToPost();
        addYJLGsonRequest2QueueByTag(yjlGsonRequest, "default", LoadingUiType.DIALOG_ALL);
        startQueueRequests(true, "default");
    }

    /**
     * 获取七牛令牌
     */
    private YJLGsonRequest getRequest(List<String> list){
        QiNiuUploadReq qiNiuUploadReq = new QiNiuUploadReq();
        // The item's path list is handed to the request, and the parser key "data.infos" selects
        // the part of the reply that is parsed into QiNiuUploadRes.
        YJLGsonRequest yjlGsonRequest=new YJLGsonRequest<>("base.QiniuService.getToken", qiNiuUploadReq, QiNiuUploadRes.class, this,list);
        yjlGsonRequest.setParserKey("data.infos");
        return yjlGsonRequest;
    }

    private void sendQiNiuReq() {
        if (!CollectionUtils.isNullOrEmpty(reList)) {
            // Takes the last queued entry, so uploads run in reverse item order. For tags
            // ["0","2"], "2" is sent first and "0" follows. The request and its tag are removed
            // together to keep the two lists aligned.
            int position=reList.size()-1;
            addYJLGsonRequest2QueueByTag(reList.get(position), tagList.get(position), LoadingUiType.DIALOG_ALL);
            startQueueRequests(true, tagList.get(position));
            reList.remove(position);
            tagList.remove(position);
        }
    }
    private void sendQiNiu(List<String> pathList,String tag){
        reList.add(getRequest(pathList));
        tagList.add(tag);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_submit) {
            setRequestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublicWay.num = 3;
        // Hides the soft keyboard before the preview opens.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        // A position equal to the size of the shared Bimp.tempSelectBitmap list opens no preview.
        if (position != Bimp.tempSelectBitmap.size()) {
            Intent intent = new Intent(getActivity(),
                    PreviewActivity.class);
            intent.putExtra("position", "" + position);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    @Override
    public void onResponseSuccess(Object result, boolean isSuccess, Object requestUrl, Object tag) {
        super.onResponseSuccess(result, isSuccess, requestUrl, tag);
        // Replies are told apart by a substring of the request URL, and each branch is checked
        // independently.
        if(String.valueOf(requestUrl).contains("eshop.GoodsReviewService.addReview")){
            BaseReslutRes baseReslutRes= (BaseReslutRes) result;
            toast(baseReslutRes.getMsg_cn());
            // The activity is finished first, then "comment_success" is posted to any EventBus
            // subscribers.
            getActivity().finish();
            EventBus.getDefault().post("comment_success");
        }

        if (String.valueOf(requestUrl).contains("base.QiniuService.getToken")) {
            QiNiuUploadRes qiNiuUploadRes = (QiNiuUploadRes) result;
            if (qiNiuUploadRes != null) {
                List<String> list = qiNiuUploadRes.getQiniuImageNames();
                // The tag set in sendQiNiu is parsed back to the item position, which also indexes
                // reviews.
                int position=Integer.valueOf((String)tag);
                List<String> s=new ArrayList<String>();
                for (int i=0;i<list.size();i++){
                    s.add(list.get(i));
                }
                reviews.get(position).setImages(s);

                int _Count=freshEvaluateAdapter.getCount();
                int upDateStatus=0;
                boolean isUpDateAll=false;
                // Items without pictures always count as done; items with pictures count only when
                // getIsUp is positive. For example, with three items where one has pictures not
                // yet marked, the count is 2, which is not 3, so nothing is posted yet.
                for(int i=0;i<_Count;i++){
                    if(!CollectionUtils.isNullOrEmpty(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getPathList())){
                        if(((MyOrderCommodityInfo)freshEvaluateAdapter.getData().get(i)).getIsUp()>0){
                            upDateStatus+=1;
                        }
                    }else{
                        upDateStatus+=1;
                    }
                }
                // The next queued upload is started before completion is checked, so the chain
                // keeps going until reList is empty.
                sendQiNiuReq();
                isUpDateAll=upDateStatus==_Count;
                //如果所有图片上传成功，则发起提交服务器请求
                if(isUpDateAll){
                    SendCommentReq sendCommentReq=new SendCommentReq();
                    sendCommentReq.setOrderId(orderId);
                    sendCommentReq.setReviews(reviews);
                    sendCommentRequest(sendCommentReq);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful result under 9567 adds its paths to the adapter through setImage only when
        // the list is non-empty. A cancelled result calls onSelectImageCancel.
        if (requestCode == 9567) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    return;
                }
                ArrayList<String> paths = intent.getStringArrayListExtra("select_result");
                if(!CollectionUtils.isNullOrEmpty(paths)){
                     freshEvaluateAdapter.setImage(paths);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onSelectImageCancel();
            }
        } else if (requestCode == 9568) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = intent.getStringArrayListExtra("select_result");
                // A missing list becomes an empty one, so setPreImage always receives a list.
                if (paths == null) {
                    paths = new ArrayList<>();
                }
                freshEvaluateAdapter.setPreImage(paths);
            }
        }else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's file path is passed to the inherited crop callback; a crop
                // error passes its message to onCropImageError.
                onCropImageCallback(Crop.getOutput(intent).getPath());
            }else if(resultCode==Crop.RESULT_ERROR){
                onCropImageError(Crop.getError(intent).getMessage());
            }
        }
    }
}
