/*
 * Collects a new activity and publishes it: title, content, images, start, end and deadline times,
 * address, contact phone, and which fields sign-ups must fill in. Publishing is two-step. The
 * head's right button validates the form and requests an upload token carrying the selected image
 * paths. When that reply arrives, a SendActivityReq is built with the returned image names and
 * posted, and its reply closes the screen. Times are picked through the UIUtils singleton, first a
 * date and then a time, and each callback carries a position constant naming the label to fill.
 * The address arrives from AddressSearchActivity through onActivityResult.
 */
package com.mobile.community.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.bd.AddressSearchActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.SearchAddress;
import com.mobile.community.bean.activity.SendActivityReq;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发起活动
 */
public class InitiatingFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener {
	private GridView noScrollgridview;
	private LinearLayout selectCircleLinear = null;
	private TextView tvSelectTheCircle = null;
	private TextView activityEndDate = null;
	private TextView registrationDeadline = null;
	private InputEditText ppTitle = null;
	private InputEditText ppContent = null;
	private TextView activityAddress = null;
	private LinearLayout activityEndDateLinear = null;
	private LinearLayout registrationDeadlineLinear = null;
	private LinearLayout activityAddressLinear = null;
	private TextView telephoneConsultation = null;

	private Button sendOutDynamicDetails = null;

	/**
	 * Listeners are attached to the five checkboxes other than activityPhoneNumber.
	 * activityPhoneNumber is looked up, but its state is never read.
	 */
	private CheckBox activityPhoneNumber;
	private CheckBox activityName;;
	private CheckBox activityGender;
	private CheckBox activityAge;
	private CheckBox cheActivityRoomNumber;
	private CheckBox activityId;
	private InputMethodManager manager;

	/**
	 * Positions 1 to 3 are passed to the UIUtils pickers and come back in onDateContent and
	 * onTimeContent to say which label to fill.
	 */
	private static final int ACTIVITY_BEGAN_TIME = 1;
	private static final int ACTIVITY_END_TIME = 2;
	private static final int REGISTRATION_DEADLINE_TIME = 3;

	/**
	 * Request code for the address search screen, matched in onActivityResult.
	 */
	private static final int ACTIVITY_ADDRESS = 4;

	/**
	 * Set only from the address search result. Publishing is refused while it is null, and its
	 * coordinates go into the send request.
	 */
	private SearchAddress searchAddress = null;// 位置信息对象

	/**
	 * Each flag is 1 when sign-ups must give that field and 0 otherwise. Checkbox listeners toggle
	 * all of them except requiredPhone, which stays 1.
	 */
	private int requiredPhone = 1;
	private int requiredName = 0;
	private int requiredIdcard = 0;
	private int requiredAge = 0;
	private int requiredSex = 0;
	private int requiredRomno = 0;

	/**
	 * Snapshot of the form taken during validation and reused when the token reply arrives, so
	 * edits made in between are not sent.
	 */
	private String title = null; // 标题
	private String content = null; // 内容
	private String selectTheCircle = null; // 活动开始时间
	private String endDate = null; // 活动结束时间
	private String reDeadline = null; // 报名截止时间
	private String actAddress = null; // 活动地址
	private String phoneConsultation = null; // 电话咨询

	/**
	 * Image names returned with the upload token. Each becomes an ImageBean in the send request.
	 */
	private List<String> imageList = null;// 获取网络图片名称

	public static InitiatingFragment newInstance() {
		return new InitiatingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroyView() {
		// The UIUtils singleton holds this fragment as its time listener. Clearing it here stops
		// picker callbacks from reaching labels whose views are gone.
		UIUtils.getInstance().setOnTimeSelectListener(null);
		super.onDestroyView();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.initiating_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
	}

	/**
	 * 初始化控件
	 */
	private void setInitializeView() {
		activityPhoneNumber = (CheckBox) mContentView.findViewById(R.id.activity_phone_number);

		activityName = (CheckBox) mContentView.findViewById(R.id.activity_name);
		activityGender = (CheckBox) mContentView.findViewById(R.id.activity_gender);
		activityAge = (CheckBox) mContentView.findViewById(R.id.activity_age);
		cheActivityRoomNumber = (CheckBox) mContentView.findViewById(R.id.che_activity_room_number);
		activityId = (CheckBox) mContentView.findViewById(R.id.activity_id);

		// Must run after the checkbox lookups above, since it attaches listeners to those boxes.
		setCheckBoxWhetherNot();

		activityEndDateLinear = (LinearLayout) mContentView.findViewById(R.id.activity_end_date_linear);
		activityEndDateLinear.setOnClickListener(this);
		registrationDeadlineLinear = (LinearLayout) mContentView.findViewById(R.id.registration_deadline_linear);
		registrationDeadlineLinear.setOnClickListener(this);
		activityAddressLinear = (LinearLayout) mContentView.findViewById(R.id.activity_address_linear);
		activityAddressLinear.setOnClickListener(this);

		noScrollgridview = (GridView) mContentView.findViewById(R.id.post_image_gridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setAdapter(getImagePickAdapter());

		selectCircleLinear = (LinearLayout) mContentView.findViewById(R.id.select_circle_linear);
		selectCircleLinear.setOnClickListener(this);
		tvSelectTheCircle = (TextView) mContentView.findViewById(R.id.tv_select_the_circle);

		activityEndDate = (TextView) mContentView.findViewById(R.id.activity_end_date);
		registrationDeadline = (TextView) mContentView.findViewById(R.id.registration_deadline);
		telephoneConsultation = (TextView) mContentView.findViewById(R.id.telephone_consultation);
		telephoneConsultation.setVisibility(View.VISIBLE);
		// Prefills the contact phone with the logged-in user's mobile. Without user info, the
		// label keeps its layout text.
		if (CommunityApplication.getUserInfo() != null) {
			telephoneConsultation.setText(CommunityApplication.getUserInfo().getMobile());
		}

		ppTitle = (InputEditText) mContentView.findViewById(R.id.pp_title);
		// Length caps on the inputs: 50 for the title, 1000 for the content.
		ppTitle.setCurrentMaxCount(50);
		ppContent = (InputEditText) mContentView.findViewById(R.id.pp_content);
		ppContent.setCurrentMaxCount(1000);

		// Registered here and cleared in onDestroyView.
		UIUtils.getInstance().setOnTimeSelectListener(this);

		activityAddress = (TextView) mContentView.findViewById(R.id.activity_address);

		// getTextSize returns pixels. This makes the phone text the same size as the address text.
		telephoneConsultation.setTextSize(TypedValue.COMPLEX_UNIT_PX, activityAddress.getTextSize());

	}

	/**
	 * 获取需要填写的选中的checkBox
	 */
	private void setCheckBoxWhetherNot() {

		// Each listener mirrors its checkbox into a 0/1 flag, so the flags match the boxes at the
		// moment the send request is built.
		activityName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				if (check) {
					requiredName = 1;
				} else {
					requiredName = 0;
				}
			}
		});
		activityGender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				if (check) {
					requiredSex = 1;
				} else {
					requiredSex = 0;
				}
			}
		});
		activityAge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				if (check) {
					requiredAge = 1;
				} else {
					requiredAge = 0;
				}
			}
		});
		cheActivityRoomNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				if (check) {
					requiredRomno = 1;
				} else {
					requiredRomno = 0;
				}
			}
		});
		activityId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				if (check) {
					requiredIdcard = 1;
				} else {
					requiredIdcard = 0;
				}
			}
		});
	}

	/*
	 * 头部信息
	 */
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.initiating_activity);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("发布");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				// Publishing starts with validation and the upload token request. The send itself
				// happens in onResponseSuccess.
				setRequestQiNiuToken();
			}

			@Override
			public void onBackClickListener() {
				// Closes the soft keyboard before the host activity finishes.
				hideKeyboard(ppContent);
				getActivity().finish();
			}
		});
	}

	/**
	 * YJLGsonRequest<BaseReslutRes> 上传发布活动
	 */
	private YJLGsonRequest<BaseReslutRes> setRequestData(Object req) {
		// Sent as POST and parsed into BaseReslutRes. onResponseSuccess recognizes its reply by a
		// tag containing this method name.
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("Linli.ActivityService.sendActivity", req,
				BaseReslutRes.class, this);
		request.setParserKey("");
		request.setRequestToPost();
		return request;
	}

	/**
	 * 获取上传七牛token
	 */
	private void setRequestQiNiuToken() {
		title = ppTitle.getText().toString().trim();
		// Content is not trimmed, unlike the other fields, so it is checked and sent as typed.
		content = ppContent.getText().toString();
		selectTheCircle = tvSelectTheCircle.getText().toString().trim();
		endDate = activityEndDate.getText().toString().trim();
		reDeadline = registrationDeadline.getText().toString().trim();
		actAddress = activityAddress.getText().toString().trim();
		phoneConsultation = telephoneConsultation.getText().toString().trim();
		/* 判断活动标题 */
		if (title.equals("") || title.equals(null)) {
			toast("标题不能为空.");
			return;
		}
		/* 判断活动内容 */
		if (content.equals("") || content.equals(null)) {
			toast("发帖内容不能为空.");
			return;
		}
		/* 判断是否添加图片 */
		if (CollectionUtils.isNullOrEmpty(getSelectImageList())) {
			toast("必须添加一张活动图片.");
			return;
		}
		/* 判断开始时间 */
		if (!selectTheCircle.contains(":")) {
			toast("活动开始时间不能为空.");
			return;
		}
		/* 判断结束时间 */
		if (!endDate.contains(":")) {
			toast("活动结束时间不能为空.");
			return;
		}
		/* 判断报名时间 */
		if (!reDeadline.contains(":")) {
			toast("报名截止时间不能为空.");
			return;
		}
		/* 判断开始时间是否大于结束时间 */
		Date begin = DateUtils.formateDateStryyyymmddhhmm(selectTheCircle);
		Date end = DateUtils.formateDateStryyyymmddhhmm(endDate);
		Date dead = DateUtils.formateDateStryyyymmddhhmm(reDeadline);
		// An equal start and end pass, since compareTo returns 0.
		if (begin.compareTo(end) > 0) {
			toast("活动开始时间必须小于活动结束时间.");
			return;
		}
		/* 判断报名时间是否在活动开始时间与结束时间之间 */
		if (begin.compareTo(dead) > 0 || end.compareTo(dead) < 0) {
			toast("报名截止时间必须在活动开始与活动结束时间之间.");
			return;
		}
		// Checked last, so the messages for earlier fields show first.
		if(searchAddress==null){
			toast("活动地址不能为空.");
			return;
		}

		if (NetworkUtils.networkIsAvailable(getActivity())) {
			// The selected image paths are copied into a plain list and handed to the token
			// request.
			List<String> filePaths = new ArrayList<String>();
			ArrayList<String> selectImageList = getSelectImageList();
			int count = CollectionUtils.getSize(selectImageList);
			for (int i = 0; i < count; i++) {
				filePaths.add(selectImageList.get(i));
			}

			QiNiuUploadReq req = new QiNiuUploadReq();

			YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", // 请求方法名
					req, // 请求参数
					QiNiuUploadRes.class, // 返回数据解析类
					this, filePaths);
			request.setParserKey("data.infos");
			addYJLGsonRequest2DefaultQueue(request);
		} else {
			toast(R.string.network_anomaly);
		}
		// The default queue is started with a dialog loading UI on both branches. When the network
		// is unavailable, nothing was added to it.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_circle_linear) {
			// Each picker gets the position of the label it will fill. The date step answers in
			// onDateContent.
			UIUtils.getInstance().setDateControl(getActivity(), ACTIVITY_BEGAN_TIME);
		} else if (v.getId() == R.id.activity_end_date_linear) {
			UIUtils.getInstance().setDateControl(getActivity(), ACTIVITY_END_TIME);
		} else if (v.getId() == R.id.registration_deadline_linear) {
			UIUtils.getInstance().setDateControl(getActivity(), REGISTRATION_DEADLINE_TIME);
		} else if (v.getId() == R.id.activity_address_linear) {
			Intent orderIntent = new Intent(getActivity(), AddressSearchActivity.class);
			// The chosen address comes back through onActivityResult under ACTIVITY_ADDRESS.
			startActivityForResult(orderIntent, ACTIVITY_ADDRESS);
		}
	}

	/*
	 * 返回搜索到的地址
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_ADDRESS:
			// A result without data leaves the previous address in place. The label shows only the
			// location name, while the whole object is kept for its coordinates.
			if (data != null) {
				searchAddress = data.getParcelableExtra("searchAddress");
				activityAddress.setText(searchAddress.getLocationName());
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 回调成功
	 */
	@Override
	public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object extra) {
		super.onResponseSuccess(response, fromCache, tag, extra);
		// Replies are told apart by tag text. The token reply triggers the send request, and the
		// send reply ends the screen.
		if (String.valueOf(tag).contains("base.QiniuService.getToken")) {
			QiNiuUploadRes responseRu = (QiNiuUploadRes) response;
			if (responseRu != null) {
				// Image names from the token reply are copied in order, then each one is wrapped
				// in an ImageBean below.
				List<String> nameImage = responseRu.getQiniuImageNames();
				imageList = new ArrayList<String>();
				for (int i = 0; i < nameImage.size(); i++) {
					imageList.add(nameImage.get(i));
				}
				SendActivityReq req = new SendActivityReq();
				req.setCommunityId(1);
				req.setName(title);// 标题
				req.setActivityContent(content);// 内容
				req.setStartTime(selectTheCircle);// 活动开始时间
				req.setEndTime(endDate);// 活动结束时间
				req.setApplyCloseTime(reDeadline);// 报名结束时间
				req.setLocationName(actAddress);// 活动地址
				req.setContactNumber(phoneConsultation);// 联系电话
				req.setLocationX(searchAddress.getLocationX());// 经度
				req.setLocationY(searchAddress.getLocationY());// 纬度
				req.setRequiredName(requiredName);// 姓名
				req.setRequiredPhone(requiredPhone);// 电话
				req.setRequiredIdcard(requiredIdcard);// 身份证
				req.setRequiredAge(requiredAge);// 年龄
				req.setRequiredSex(requiredSex);// 性别
				req.setRequiredRomno(requiredRomno);// 房间号
				List<ImageBean> images = new ArrayList<ImageBean>();

				for (int i = 0; i < imageList.size(); i++) {
					ImageBean imageBean = new ImageBean();
					imageBean.setImageUrl(imageList.get(i));
					images.add(imageBean);
				}
				req.setImages(images);
				// The send request is built from the snapshot taken at validation and queued from
				// inside this callback.
				addRequst2RunningQueue(setRequestData(req));
			}
			return;
		} else if (String.valueOf(tag).contains("Linli.ActivityService.sendActivity")) {
			BaseReslutRes baseRes = (BaseReslutRes) response;
			if (baseRes != null) {
				// The reply's getMsg_cn text is shown as a toast, then the host activity finishes.
				toast(baseRes.getMsg_cn());
				getActivity().finish();
			}
		}
	}

	/*
	 * 访问失败
	 */
	@Override
	public void onResponseCodeFailure(int errorCode, String errorMessage, String encMsg, Object requestTag, Object header) {
		// Failure handling is left entirely to the base fragment.
		super.onResponseCodeFailure(errorCode, errorMessage, encMsg, requestTag, header);
	}

	/*
	 * 访问失败
	 */
	@Override
	public void onResponseFailure(VolleyError error, Object requestTag, Object header) {
		super.onResponseFailure(error, requestTag, header);
	}

	/*
	 * 设置选中的时间
	 */
	@Override
	public void onDateContent(StringBuilder result, int position) {
		// After a date is picked, the label gets the date result and the time picker opens for the
		// same position. Each time is therefore chosen as a date, then a time.
		if (position == ACTIVITY_BEGAN_TIME) {
			tvSelectTheCircle.setText(result);
			UIUtils.getInstance().setTimeControl(getActivity(), ACTIVITY_BEGAN_TIME);
		} else if (position == ACTIVITY_END_TIME) {
			activityEndDate.setText(result);
			UIUtils.getInstance().setTimeControl(getActivity(), ACTIVITY_END_TIME);
		} else if (position == REGISTRATION_DEADLINE_TIME) {
			registrationDeadline.setText(result);
			UIUtils.getInstance().setTimeControl(getActivity(), REGISTRATION_DEADLINE_TIME);
		}

	}

	/*
	 * 设置时间控件
	 */
	@Override
	public void onTimeContent(StringBuilder result, int position) {
		// The time picker's result replaces the label text. This text is what validation checks
		// for a colon and parses into a Date.
		if (position == ACTIVITY_BEGAN_TIME) {
			tvSelectTheCircle.setText(result);
		} else if (position == ACTIVITY_END_TIME) {
			activityEndDate.setText(result);
		} else if (position == REGISTRATION_DEADLINE_TIME) {
			registrationDeadline.setText(result);
		}
	}

}
