/*
 * Lets a resident file a general repair request: on start it fetches the household's certification
 * data to prefill the contact name and phone and to pick a default address, and on submit it
 * validates the form and posts a bill of service type 2. Successful server replies all arrive in
 * onResponseSuccess, which branches on the result type. Submission takes one of two paths: with no
 * picked images the bill request goes straight out; otherwise a token request carrying the image
 * file paths is sent first, and the image names in its reply are attached to the bill in a second
 * request. The selected address lives in mCustomerId, mRoomIdValue and mOwnerIdCardValue, which
 * only initResidentAddress writes and initReqData reads when the bill is built. A reply to the
 * bill request shows the server's message and closes the activity.
 */
package com.mobile.community.fragment.housekeep;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.MyRepairActivity;
import com.mobile.community.adapter.ImagePickAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.activity.CreateBillReq;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *   一般报修界面
 */
public class CommonRepairFragment extends BaseNewFragment implements View.OnClickListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {
	/**
	 * Contact name and phone inputs; the certification reply prefills them, and initReqData copies
	 * both into the link fields and the owner fields of the bill.
	 */
	private PhoneNumEditText etCstName;
	private PhoneNumEditText etCstPhone;
	private InputEditText etServiceContent;
	private MyGridView imgGridView;
	private Button btSubmit;

	/**
	 * Shows the chosen address; its current text, not the certification object, is what
	 * initReqData sends as the late address.
	 */
	private TextView tvCstAddress;
	private RelativeLayout rlRpairAddress;
	/**
	 * Hidden when exactly one address exists, because a tap on the address row then does nothing.
	 */
	private ImageView ivAddressArrow;

	/**当前activity*/
	private FragmentActivity activity;

	/** 小区信息*/
	private String mCustomerId;
	/**
	 * Together with mCustomerId these keep their defaults (null, 0, null) until a certification
	 * reply with at least one address arrives, and are then replaced on each address pick.
	 */
	private int mRoomIdValue;
	private String mOwnerIdCardValue;

	/**小区列表*/
	private List<UserCetificationInfo> mUserCetificationInfos;

	public static Fragment getInstance() {

		return new CommonRepairFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.common_repair_fragment;
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
		// Cached because the back handler, the right-text handler and the validation toasts all
		// use this field rather than calling getActivity().
		activity = getActivity();
		titleHeadLayout.setTitleText(R.string.common_repair_title);
		titleHeadLayout.hideRightImg();
		titleHeadLayout.setRightAgainText(R.string.common_repair_title_right);
		titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				hideSoftInput();
				activity.finish();
			}

			@Override
			public void onRightClickListener() {
				MyRepairActivity.start(activity);
			}
		});
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		// Views are bound before the request goes out, since the certification reply writes into
		// the name, phone and address views.
		initializeView();
		//获取当前页面所需的网络请求数据
		sendRequest();
	}

	/**
	 *  界面初始化
	 */
	private void initializeView() {
		this.tvCstAddress = (TextView) mContentView.findViewById(R.id.tv_cst_address);

		this.rlRpairAddress = (RelativeLayout) mContentView.findViewById(R.id.rl_repair_address);
		rlRpairAddress.setOnClickListener(this);

		this.ivAddressArrow = (ImageView) mContentView.findViewById(R.id.iv_address_arrow);

		this.etCstName = (PhoneNumEditText) mContentView.findViewById(R.id.et_cst_name);
		this.etCstPhone = (PhoneNumEditText) mContentView.findViewById(R.id.et_cst_phone);
		this.etServiceContent = (InputEditText) mContentView.findViewById(R.id.et_service_content);
		// The description input stops accepting text at 320 characters.
		this.etServiceContent.setCurrentMaxCount(320);
		this.imgGridView = (MyGridView) mContentView.findViewById(R.id.suggest_image_grid_view);
		// A transparent selector means tapping a thumbnail shows no highlight.
		imgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ImagePickAdapter imagePickAdapter = getImagePickAdapter();
		//设置最多选择的图片数量
		imagePickAdapter.setMaxCount(3);
		imgGridView.setAdapter(imagePickAdapter);
		this.btSubmit = (Button) mContentView.findViewById(R.id.bt_submit);
		btSubmit.setOnClickListener(this);
	}

	/**
	 * 请求网络数据
	 */
	private void sendRequest() {
		//家庭认证信息
		addYJLGsonRequest2DefaultQueue(getRequest());
		//设置请求队列的UI属性
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
		//启动请求
		startDefaultQueueRequests(true);
	}

	/**
	 * 获取家庭认证信息
	 * @return
	 */
	private YJLGsonRequest<HouseHoldAuthInfoRes> getRequest() {
		// The map is empty: this lookup sends no parameters from the client.
		HashMap<String, String> params = new HashMap<String, String>();
		return new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.findResidentCertificationByUid", params, HouseHoldAuthInfoRes.class, this);
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCacheRes, Object method, Object extra) {
		super.onResponseSuccess(result, isCacheRes, method, extra);
		// Token reply: each returned name becomes an ImageBean url, then a fresh bill built from
		// the current form gets these images and is queued on the running queue. Example: names
		// [a.jpg, b.jpg] give two ImageBeans; a null or empty list still submits the bill, with no
		// images.
		if(result instanceof QiNiuUploadRes){
			List<String> qiniuImageNames = ((QiNiuUploadRes) result).getQiniuImageNames();
			List<ImageBean> imgs = new ArrayList<ImageBean>();
			if(qiniuImageNames != null && !qiniuImageNames.isEmpty()) {
				for(String imgUrl : qiniuImageNames) {
					ImageBean image = new ImageBean();
					image.setImageUrl(imgUrl);
					imgs.add(image);
				}
			}
			// The form is read again at this point, so edits made while the token request was
			// running end up in the bill.
			CreateBillReq requestData = initReqData();
			requestData.setImages(imgs);
			//添加请求队列
			addRequst2RunningQueue(getCommitRoomServiceRequest(requestData));
		} else if (result instanceof BaseReslutRes) {
			// A bill reply ends the flow: the server's Chinese message is toasted and the host
			// activity finishes.
			BaseReslutRes baseReslutRes = (BaseReslutRes) result;
			ToastUtils.showShortToast(getActivity(), baseReslutRes.getMsg_cn());
			getActivity().finish();
		} else if (result instanceof HouseHoldAuthInfoRes) { //家庭认证信息
			HouseHoldAuthInfoRes res = (HouseHoldAuthInfoRes) result;

			// Only isAudit 2 fills both name and phone from the applicant fields; any other value
			// leaves the phone untouched and fills just the name from the logged-in user, if there
			// is one.
			if (res.getIsAudit() == 2) {
				//已认证，初始化自己认证信息
				etCstName.setText(res.getApplyerName());
				etCstPhone.setText(res.getApplyerPhoneNum());
			}
			//默认姓名
			if (res.getIsAudit() != 2 && CommunityApplication.getUserInfo() != null) {
				etCstName.setText(CommunityApplication.getUserInfo().getName());
			}

			mUserCetificationInfos = res.getUserCetificationInfos();
			// A null or empty list leaves the address text and the three address fields as they
			// were. With one entry the arrow is hidden; with two or more it shows, and the first
			// entry is still chosen by default.
			if (mUserCetificationInfos != null && !mUserCetificationInfos.isEmpty()) {
				if (mUserCetificationInfos.size() == 1) {
					ivAddressArrow.setVisibility(View.GONE);
				} else {
					ivAddressArrow.setVisibility(View.VISIBLE);
				}
				UserCetificationInfo userCetificationInfo = mUserCetificationInfos.get(0);
				//默认
				initResidentAddress(userCetificationInfo);
			}

		}
	}

	/**
	 * The one place that switches the selected address; it updates the label and the three values
	 * initReqData sends, so they always describe the same entry.
	 */
	private void initResidentAddress(UserCetificationInfo userCetificationInfo) {
		tvCstAddress.setText(userCetificationInfo.getLateAddress());
		mCustomerId = userCetificationInfo.getCustomerId();

		mRoomIdValue = userCetificationInfo.getRoomId();
		mOwnerIdCardValue = userCetificationInfo.getOwnerIdCard();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_repair_address) {
			// With no list or a single address there is nothing to choose, so the tap is ignored;
			// this matches the arrow being hidden for one entry.
			if (mUserCetificationInfos == null || mUserCetificationInfos.size() <= 1) {
				return;
			}
			showSelectAddressPop();
		} else if (id == R.id.bt_submit) {
			submitRepairInfo();
		}
	}

	/**
	 * 提交表单
	 */
	private void submitRepairInfo() {
		// On failure validateInputInfo has already shown a toast, and nothing is sent.
		if (validateInputInfo()) {
			// The picked images decide the path: none posts the bill at once; one or more first
			// send the token request, whose reply triggers the bill in onResponseSuccess.
			if(getImagePickAdapter().getData().size() == 0) {
				//没有图片上传
				setRequestDataNoPic();
			} else {
				//有图片文件需要处理
				setRequestQiNiuToken();
			}

		}
	}

	/**
	 * 获取七牛token
	 * 需要七牛token的图片文件列表
	 */
	private void setRequestQiNiuToken() {
		// Copies the adapter's file paths into a new list, which the request takes as its files.
		List<String> files = new ArrayList<String>();

		for (String file : getImagePickAdapter().getData()) {
			files.add(file);
		}

		QiNiuUploadReq requestData = new QiNiuUploadReq();

		YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", requestData, QiNiuUploadRes.class, this, files);
		request.setParserKey("data.infos");

		//提交请求
		addYJLGsonRequest2DefaultQueue(request);

		//设置请求队列的UI属性
		setDefaultQueueDialogLoadingManager();
		//启动请求
		startDefaultQueueRequests(true);
	}

	/**
	 * 无图片上传
	 */
	private void setRequestDataNoPic() {
		// Images stay as the empty list set in initReqData, since this path has no pictures.
		CreateBillReq requestData = initReqData();

		// Same method, parser key and POST setting as getCommitRoomServiceRequest, but queued on
		// the default queue with a dialog loading UI and started at once.
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.serviceApply.createRequsetBill", requestData, BaseReslutRes.class, this);
		request.setParserKey("");
		request.setRequestToPost();

		addYJLGsonRequest2DefaultQueue(request);

		//设置请求队列的UI属性
		setDefaultQueueDialogLoadingManager();
		//启动请求
		startDefaultQueueRequests(true);
	}

	/**
	 * Builds the bill request for the image path; onResponseSuccess adds it to the running queue
	 * instead of the default one.
	 */
	private YJLGsonRequest<BaseReslutRes> getCommitRoomServiceRequest(Object data) {
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>("property.serviceApply.createRequsetBill", data, BaseReslutRes.class, this);
		request.setParserKey("");
		request.setRequestToPost();
		return request;
	}

	// 设置请求参数(除了文件)
	private CreateBillReq initReqData() {
		//家庭住址
		String residentAddress = tvCstAddress.getText().toString();

		// The same name and phone are used twice below: as link man and tel, and as owner name and
		// phone.
		String contactName = etCstName.getText().toString();
		String contactPhone = etCstPhone.getText().toString();

		CreateBillReq requestData = new CreateBillReq();
		requestData.setContent(etServiceContent.getText().toString());
		requestData.setLinkMan(contactName);
		requestData.setLinkTel(contactPhone);
		// These come from the last initResidentAddress call; without any certification entry they
		// are null, 0 and null.
		requestData.setCustomerId(mCustomerId);
		requestData.setRoomId(mRoomIdValue);
		requestData.setOwnerIdCard(mOwnerIdCardValue);
		requestData.setOwnerName(contactName);
		requestData.setOwnerPhone(contactPhone);
		requestData.setLateAddress(residentAddress);
		// Starts with an empty image list; the image path replaces it with the uploaded names.
		requestData.setImages(new ArrayList<ImageBean>());
		requestData.setServiceType(2); //设置报修类型为普通报修

		return requestData;
	}

	/**
	 * 验证输入
	 * @return
	 */
	private boolean validateInputInfo() {
		// Name and content are trimmed, so input of only spaces fails; the phone is checked as
		// entered. Checks run in the order name, phone, content and stop at the first empty one,
		// so at most one toast shows. Example: name "  " gives only the name toast.
		String linkMan = etCstName.getText().toString().trim();
		String linkPhone = etCstPhone.getText().toString();
		String serviceContent = etServiceContent.getText().toString().trim();

		if (TextUtils.isEmpty(linkMan)) {
			ToastUtils.showShortToast(activity, R.string.common_repair_link_man_no_empty);
			return false;
		}

		if (TextUtils.isEmpty(linkPhone)) {
			ToastUtils.showShortToast(activity, R.string.common_repair_link_phone_no_empty);
			return false;
		}

		if (TextUtils.isEmpty(serviceContent)) {
			ToastUtils.showShortToast(activity, R.string.common_repair_service_content_no_empty);
			return false;
		}

		return true;
	}


	/**
	 * 显示pop
	 */
	private void showSelectAddressPop() {
		hideSoftInput();
		// 选择小区
		List<String> addresses = new ArrayList<String>();
		// Labels are added in list order, so the position the popup reports indexes the same entry
		// in mUserCetificationInfos.
		for (int i = 0; i < mUserCetificationInfos.size(); i++) {
			addresses.add(mUserCetificationInfos.get(i).getLateAddress());
		}
		SelectMyOwnCommunityPop seletMyOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), addresses);
		seletMyOwnCommunityPop.setmPopItemClickListener(this);
		seletMyOwnCommunityPop.setDefaultAnimationStyle();
		seletMyOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);

		// Dims the screen; onCommunityPopDismiss undoes it with lightOn, so the two calls must
		// stay paired.
		lightOff();
	}

	@Override
	public void onPopCommunityItemClickListener(int position) {
		UserCetificationInfo info = mUserCetificationInfos.get(position);
		initResidentAddress(info);
	}

	@Override
	public void onCommunityPopDismiss() {
		lightOn();
	}
}
