/*
 * Runs a sign-up form for a recruitment entry whose id comes from the hosting activity's intent
 * extra "id". Name and phone are pre-filled from the user info; work experience and personal
 * summary are typed, and pictures are optional. The header's submit text runs
 * setRequestQiNiuToken, which validates the fields and then either sends a token request carrying
 * the picked image paths or posts the sign-up directly. onResponseSuccess handles both stages: a
 * token response turns the returned names into attachments and posts the sign-up, and the sign-up
 * result announces success and closes the activity. Every sign-up post is built by setRequestData.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.SignUpAttach;
import com.mobile.community.bean.activity.SignUpReq;
import com.mobile.community.bean.eventbus.SignUpSuccessEvent;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要报名
 */
public class IWantSignUpFragment extends BaseNewFragment {


	private GridView noScrollgridview;

	private String mID;

	private PhoneNumEditText mName;

	private PhoneNumEditText mPhoneNumber;

	private InputEditText workExpriencEditText;

	private InputEditText personSummaryEditText;

	public static IWantSignUpFragment newInstance() {
		return new IWantSignUpFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.i_want_sign_up_fragment,null,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
		// fillDatas needs the views found by setInitializeView, so it must come last.
		fillDatas();
	}

	private void fillDatas() {
		if(CommunityApplication.getUserInfo()!=null){
			mName.setText(CommunityApplication.getUserInfo().getName());
			mPhoneNumber.setText(CommunityApplication.getUserInfo().getMobile());
		}
	}

	private void setInitializeView() {
		// getStringExtra returns null when the extra is missing; mID is passed on unchanged to the
		// request and the success event.
		mID = getActivity().getIntent().getStringExtra("id");
		mName = (PhoneNumEditText) mContentView.findViewById(R.id.name);
		mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
		workExpriencEditText = (InputEditText) mContentView.findViewById(R.id.work_exprience);
		workExpriencEditText.setCurrentMaxCount(1000);
		personSummaryEditText = (InputEditText) mContentView.findViewById(R.id.person_summary);
		// Both text areas get the same count limit of 1000.
		personSummaryEditText.setCurrentMaxCount(1000);
		noScrollgridview = (GridView) mContentView.findViewById(R.id.post_image_gridview);
		// A transparent selector removes the pressed highlight from the grid cells.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setAdapter(getImagePickAdapter());
	}

	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.i_want_sign_up);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("提交");
		mHeadLayout.setRightTextColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				//发布
				setRequestQiNiuToken();
			}
		});
	}

	private YJLGsonRequest<BaseReslutRes> setRequestData(Object o){
		// Both the direct and the post-upload sign-up use this single service and POST.
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("property.recruitmentService.signup", o, BaseReslutRes.class, this);
		// The parser key is empty here, unlike the token request's "data.infos".
		request.setParserKey("");
		request.setRequestToPost();
		return request;
	}

	private void setRequestQiNiuToken() {
		String name = mName.getText().toString().trim();
		String phone = mPhoneNumber.getText().toString().trim();
		String experience = workExpriencEditText.getText().toString().trim();
		String skill = personSummaryEditText.getText().toString().trim();
		// An empty trimmed name stops submission with a toast.
		if(name.equals("")|| name.equals(null)){
			toast("姓名不能为空.");
			return;
		}
		if(EditUtil.isEmojiCharacter(name)){
			ToastUtils.showShortToast(getActivity(), "姓名不能带有表情");
			return ;
		}
		if(phone.equals("")|| phone.equals(null)){
			toast("联系电话不能为空.");
			return;
		}
		// The checks run as name, emoji in name, empty phone, experience, summary, then phone
		// format, so a phone like "123" with an empty summary reports the summary first.
		if(TextUtils.isEmpty(experience)){
			ToastUtils.showShortToast(getActivity(), "工作经验不能为空");
			return;
		}
		if(TextUtils.isEmpty(skill)){
			ToastUtils.showShortToast(getActivity(), "个人总结不能为空");
			return;
		}
		if (!EditUtil.checkPhoneNumber(phone)) {
			ToastUtils.showShortToast(getActivity(), R.string.check_mobile_error_hint);
			return ;
		}
		// Any picked image sends the flow through the token request; its callback finishes the
		// sign-up.
		if (getImagePickAdapter().getData().size() > 0) {
			List<String> imgUrls = new ArrayList<String>();
			for (String str : getImagePickAdapter().getData())
				imgUrls.add(str);
			QiNiuUploadReq req = new QiNiuUploadReq();
			YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", req, QiNiuUploadRes.class, this, imgUrls);
			request.setParserKey("data.infos");
			addYJLGsonRequest2DefaultQueue(request);
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		}else{
			// Without images no attachment list is set on the request.
			SignUpReq req = new SignUpReq();
			req.setRecruitmentId(mID);
			req.setName(name);
			req.setPhone(phone);
			req.setExperience(experience);
			req.setSkill(skill);
			addYJLGsonRequest2DefaultQueue(setRequestData(req));
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
		}
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object flag,
								  Object param) {
		super.onResponseSuccess(result, isCache, flag, param);
		if(result instanceof QiNiuUploadRes){//七牛
			QiNiuUploadRes picRes = (QiNiuUploadRes) result;
			List<String> keys = picRes.getQiniuImageNames();
			List<SignUpAttach> signUpAttachList = new ArrayList<>();
			// One attachment is made per returned name, with an empty name and format "JPEG"; for
			// example, three names give three attachments.
			for(int i=0;i<keys.size();i++){
				SignUpAttach signUpAttach = new SignUpAttach();
				signUpAttach.setAttachName("");
				signUpAttach.setAttachFormat("JPEG");
				signUpAttach.setAttachKey(keys.get(i));
				signUpAttachList.add(signUpAttach);
			}
			// The fields are read again here, so edits made while the token request was pending
			// are what get sent.
			String experience = workExpriencEditText.getText().toString().trim();
			String skill = personSummaryEditText.getText().toString().trim();
			String name = mName.getText().toString().trim();
			String phone = mPhoneNumber.getText().toString().trim();
			SignUpReq req = new SignUpReq();
			req.setRecruitmentId(mID);
			req.setName(name);
			req.setPhone(phone);
			req.setAttachList(signUpAttachList);
			req.setExperience(experience);
			req.setSkill(skill);
			// The sign-up joins the queue already running instead of starting the default queue
			// again.
			addRequst2RunningQueue(setRequestData(req));
		} else if(result instanceof BaseReslutRes){//七牛之后的提交
			toastSuccess("报名成功!");
			// The event carries the recruitment id so listeners can tell which entry was signed
			// up.
			EventBus.getDefault().post(new SignUpSuccessEvent(mID));
			// RESULT_OK lets an activity that started this one for a result see the success.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	/**
	 * Only hands failures to the base class; nothing specific to this form happens here.
	 */
	@Override
	public void onResponseCodeFailure(int resultCode, String msg, String flag,
									  Object object, Object param) {
		super.onResponseCodeFailure(resultCode, msg, flag, object, param);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object flag, Object param) {
		super.onResponseFailure(error, flag, param);
	}

}
