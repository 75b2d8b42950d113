/*
 * Form for writing a new topic: a title, content, pictures chosen through the image grid (held in
 * the static Bimp.tempSelectBitmap), and a target circle. The circle comes either from the host
 * intent's "circleId" or from SelectCircleActivity. Publishing takes two chained requests. The
 * header's "发布" button validates the form and requests "base.QiniuService.getToken", passing the
 * selected image paths as the request extra. That response's image names go into a SendCircleReq,
 * and "Linli.TopicService.sendTopic" is queued. When the send succeeds, a
 * CircleDetailFragmentEvent is posted, RESULT_OK is set, the image selection is cleared and the
 * activity finishes. The title, content and circleId fields carry the form state from the click to
 * the response handlers.
 */
package com.mobile.community.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.SelectCircleActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.circle.SendCircleReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.event.CircleDetailFragmentEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalPostingFragment extends BaseNewFragment implements View.OnClickListener{
	private LinearLayout selectCircleLinear =null;
	/**
	 * Request code for SelectCircleActivity, checked in onActivityResult.
	 */
	private static final int SELECE_CIRCLE = 2;
	/**
	 * Row chosen earlier in SelectCircleActivity, or -1 for none. It is sent back to that activity
	 * so the previous choice can be shown.
	 */
	private int mPositionCircle = -1;
	private InputEditText ppTitle =null;
	private InputEditText ppContent = null;
	/**
	 * -1 means no circle yet. Publishing is refused until it changes.
	 */
	private int circleId= -1;
	/**
	 * Read when publish is tapped and used later in the token response handler.
	 */
	private String title = null;
	private String content = null;
	private List<String> imageList = null;
	private TextView tvSelectTheCircle = null;
	private GridView noScrollgridview;
	
	public static PersonalPostingFragment newInstance() {
		return new PersonalPostingFragment();
	}

	@Override
	protected void createView(LayoutInflater inflate) {
		super.createView(inflate);
		setNeedHead(true);
		mContentView = inflate.inflate(R.layout.personal_posting_fragment,
				null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}
	private void setInitializeView() {
		noScrollgridview =(GridView)mContentView.findViewById(R.id.post_image_gridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setAdapter(getImagePickAdapter());
		selectCircleLinear =(LinearLayout)mContentView.findViewById(R.id.select_circle_linear);
		selectCircleLinear.setOnClickListener(this);
		ppTitle =(InputEditText)mContentView.findViewById(R.id.pp_title);
		// Input limits: 50 characters for the title and 1000 for the content.
		ppTitle.setCurrentMaxCount(50);
		ppContent = (InputEditText)mContentView.findViewById(R.id.pp_content);
		ppContent.setCurrentMaxCount(1000);
		tvSelectTheCircle = (TextView)mContentView.findViewById(R.id.tv_select_the_circle);
		Intent intent = getActivity().getIntent();
		// When the host passes a circle, the picker row is hidden and that circle is used.
		circleId = intent.getIntExtra("circleId",-1);
		if(circleId==-1){
		selectCircleLinear.setVisibility(View.VISIBLE);
		}else{
		selectCircleLinear.setVisibility(View.GONE);	
		}
	}
	private void setHeadView() {
		
		mHeadLayout.setTitleText(R.string.personal_posting);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("发布");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				setRequestQiNiuToken();
			}
			
			@Override
			public void onBackClickListener() {
				// Clears the shared static image selection so the next compose screen starts
				// empty.
				Bimp.tempSelectBitmap.clear();
				hideKeyboard(ppContent);
				getActivity().finish();
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.select_circle_linear){
			Intent intent = new Intent(getActivity(),SelectCircleActivity.class);
			intent.putExtra("mPositionCircle", mPositionCircle);			
			startActivityForResult(intent, SELECE_CIRCLE);
		}
	}
	/**
	 * Builds the POST request that sends the finished topic. It is queued from onResponseSuccess
	 * once the token response has arrived.
	 */
	private YJLGsonRequest<BaseReslutRes> setRequestData(Object object) {
		YJLGsonRequest<BaseReslutRes> streamRequest = new YJLGsonRequest<BaseReslutRes>(
				"Linli.TopicService.sendTopic", object, BaseReslutRes.class,
				this);
		streamRequest.setParserKey("");
		streamRequest.setRequestToPost();
		return streamRequest;

	}
	/**
	 * 请求七牛token
	 */
	private void setRequestQiNiuToken() {
		// Fields are trimmed, so content made only of whitespace fails the check below. The title
		// is not checked.
		title = ppTitle.getText().toString().trim();
		content = ppContent.getText().toString().trim();
		ArrayList<String> imageUrlList = getSelectImageList();
		if(content.equals("")||content.equals(null)){
			toast("发帖内容不能为空.");
			return;
		}
		// At least one picture and a chosen circle are required before any request is made.
		if(imageUrlList.size()==0){
			toast("必须添加一张发帖图片");
			return;
		}
		if(circleId==-1){
			toast("必须选择一个圈子");
			return;		
		}
		if (NetworkUtils.networkIsAvailable(getActivity())) {
			// Copies the selected paths into a new list that rides on the token request as its
			// extra.
			List<String> image=new ArrayList<String>();	
			for(int i=0;i<imageUrlList.size();i++){							
				image.add(imageUrlList.get(i));
				}
			QiNiuUploadReq qiNiuUploadReq= new QiNiuUploadReq();
			YJLGsonRequest<QiNiuUploadRes> streamRequest = new YJLGsonRequest<QiNiuUploadRes>(
					"base.QiniuService.getToken", qiNiuUploadReq, QiNiuUploadRes.class,
					this,image);
			// The token response is parsed from the "data.infos" key.
			streamRequest.setParserKey("data.infos");
			addYJLGsonRequest2DefaultQueue(streamRequest);
			
		}else{
			toast(R.string.network_anomaly);
		}
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	@Override
	public void onResponseSuccess(Object response, boolean isFromCache,
			Object tag, Object extra) {
		super.onResponseSuccess(response, isFromCache, tag, extra);
		if (String.valueOf(tag).contains(
				"base.QiniuService.getToken")) {
			QiNiuUploadRes qiNiuUploadRes = (QiNiuUploadRes) response;
			if (qiNiuUploadRes != null) {
				// Each returned image name becomes one ImageBean, in the same order. Two names
				// give two ImageBean entries in the SendCircleReq.
				List<String> imagelist =qiNiuUploadRes.getQiniuImageNames();
				imageList = new ArrayList<String>();
				for(int i=0;i<imagelist.size();i++){							
					imageList.add(imagelist.get(i));
					}
				SendCircleReq sendCircleReq =new SendCircleReq();
				// Sends a fixed community id of 1 along with the chosen circle, title and content.
				sendCircleReq.setCommunityId(1);
				sendCircleReq.setCircleId(circleId);
				sendCircleReq.setTitle(title);
				sendCircleReq.setTopicContent(content);
				List<ImageBean> mImageList =new ArrayList<ImageBean>();
				for(int i=0;i<imageList.size();i++){
					ImageBean imageBean=new ImageBean();
					imageBean.setImageUrl(imageList.get(i));
					mImageList.add(imageBean);
				} 
				sendCircleReq.setImages(mImageList);
				// The send request goes to the running queue from inside this callback, so it
				// starts only after the token step has succeeded.
				addRequst2RunningQueue(setRequestData(sendCircleReq));
			}
		}else if (String.valueOf(tag).contains(
				"Linli.TopicService.sendTopic")){
			BaseReslutRes baseReslutRes = (BaseReslutRes) response;
			if (baseReslutRes != null) {
				toast(baseReslutRes.getMsg_cn());
				// Reports success to the host activity, then posts a CircleDetailFragmentEvent
				// with index -1 on the default EventBus before finishing.
				getActivity().setResult(Activity.RESULT_OK);
				CircleDetailFragmentEvent circleDetailFragmentEvent = new CircleDetailFragmentEvent();
				circleDetailFragmentEvent.setIndex(-1);
				EventBus.getDefault().post(circleDetailFragmentEvent);
				Bimp.tempSelectBitmap.clear();
				getActivity().finish();
			}
		}
		
	}

	@Override
	public void onResponseCodeFailure(int errorno, String errorstr,
			String url, Object tag, Object extra) {
		super.onResponseCodeFailure(errorno, errorstr, url, tag, extra);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object extra) {
		super.onResponseFailure(error, tag, extra);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String circleName= null;
		// data is null when the picker closes without a choice, and then the earlier selection is
		// kept.
		if (requestCode == SELECE_CIRCLE && data!=null) {
			Bundle bundle =data.getExtras();
			circleName=bundle.getString("circleName");
			mPositionCircle=bundle.getInt("position");
			// Bundle.getInt returns 0 when the key is absent. The keys used here match those
			// SelectCircleFragment puts in its result.
			circleId=bundle.getInt("circleId");
			tvSelectTheCircle.setText(circleName);			
		}
	}
}
