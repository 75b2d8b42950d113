/*
 * Adds a new car record or edits an existing one, collecting plate number, model, colour, an
 * auto-lock flag, one vehicle photo and one driving-licence photo. Save checks the input, then
 * requests a Qiniu token for each photo that still has no image key, vehicle photo first and
 * licence second. It writes the returned image names back as keys and finally sends the add or
 * edit request. mSelectType tells the picker callbacks which photo list to change, and mUploadMode
 * tells onResponseSuccess which upload stage a token response belongs to. A save response notifies
 * listeners and closes the activity.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.mobile.community.adapter.ImagePickAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.EditCarReq;
import com.mobile.community.bean.activity.MyCarInfo;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.image.selection.util.Bimp;
import com.mobile.community.image.selection.util.ImageItem;
import com.mobile.community.image.selection.util.PublicWay;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.MyGridView;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCarAddFragment extends BaseNewFragment implements View.OnClickListener{
	private PhoneNumEditText mCarNumber;
	private PhoneNumEditText mCarBrand;
	private PhoneNumEditText mCarColor;
	private ImageView mCarPhotoBtn;
	private ImageView mCarDrivePhotoBtn;
	private TextView mSaveBtn;
	private ImagePickAdapter mCarAdapter;
	private ImagePickAdapter mDriveAdapter;
	private MyGridView noScrollgridviewCar;
	private MyGridView noScrollgridviewDrive;
	/**
	 * Vehicle photo items; an item with an empty image key counts as not yet uploaded and is
	 * picked up by getNeedUploadUrlPath.
	 */
	private List<ImageItem> mTempSelectBitmapCar = new ArrayList<ImageItem>();
	private List<ImageItem> mTempSelectBitmapDriveLience = new ArrayList<ImageItem>();
	/**
	 * 1 means the vehicle photo and 2 the licence photo; -1 until the first pick. The selection
	 * and preview callbacks act only on the list this value names.
	 */
	private int mSelectType = -1;
	/**
	 * 1 while the token response being awaited is for the vehicle photo, 2 while it is for the
	 * licence photo.
	 */
	private int mUploadMode = -1;
	private MyCarInfo myCarInfo;
	ToggleButton autoLockToggleButton;
	private String methodUrl;
	/**
	 * Plate number of the record being edited, null when adding; initEditCarReq sends it as the
	 * old plate number.
	 */
	private String oldPlatNo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presence of the "carinfo" extra in the host activity's intent switches the screen
		// into edit mode, here and in the title, plate field and prefill.
		myCarInfo = (MyCarInfo) getActivity().getIntent().getSerializableExtra("carinfo");
		
		methodUrl = "property.carcard.addCar";
		if(myCarInfo!=null){
			methodUrl = "property.carcard.editCar";
		}
	}

	public static MyCarAddFragment newInstance() {
		return new MyCarAddFragment();
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.my_car_add_fragment, null, false);
	}
	
	// 当Activity被创建的时候会调用
	@Override
		public void onActivityCreated(@Nullable Bundle savedInstanceState) {
			// Order matters: setInitializeView finds the grid views that initData hands adapters
			// to, and fillData2Views adds images to those adapters, so each step depends on the
			// one before it.
			super.onActivityCreated(savedInstanceState);
			// 设置标题
			setHeadView();
			setInitializeView();
			initData();
			fillData2Views();
		}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		mCarAdapter = new ImagePickAdapter(getActivity(),this);
		mDriveAdapter = new ImagePickAdapter(getActivity(),this);
		// Both grids hold at most one image and show no add tile; new photos come from the two
		// photo buttons instead.
		mCarAdapter.setIsShowAddPic(false);
		mDriveAdapter.setIsShowAddPic(false);
		mCarAdapter.setMaxCount(1);
		mDriveAdapter.setMaxCount(1);
		
		mCarAdapter.setOnImagePickItemClickListener(new ImagePickAdapter.OnImagePickItemClickListener() {
			@Override
			public void onImagePickItemClick(int viewId, int imgPosition, int addPicPosition) {
				// Marks the vehicle grid as the target so the preview callback that follows
				// updates the vehicle list.
				mSelectType = 1;
				ImagePickAdapter.handleItemPickClick(MyCarAddFragment.this, viewId, imgPosition, addPicPosition, mCarAdapter.getUploadImageList());
				
			}
		});
		
		mDriveAdapter.setOnImagePickItemClickListener(new ImagePickAdapter.OnImagePickItemClickListener() {
			@Override
			public void onImagePickItemClick(int viewId, int imgPosition, int addPicPosition) {
				mSelectType = 2;
				ImagePickAdapter.handleItemPickClick(MyCarAddFragment.this, viewId, imgPosition, addPicPosition, mDriveAdapter.getUploadImageList());
				
			}
		});
		noScrollgridviewCar.setAdapter(mCarAdapter);
		noScrollgridviewDrive.setAdapter(mDriveAdapter);
	}
	
	private void fillData2Views() {
		if (myCarInfo != null) {
			mCarNumber.setText(myCarInfo.getPlateNo());
			mCarBrand.setText(myCarInfo.getVechileMode());
			mCarColor.setText(myCarInfo.getVechileColor());
			
			// In edit mode the working lists become the stored record's lists, so stored items
			// that already carry an image key are not uploaded again on save.
			mTempSelectBitmapCar = myCarInfo.getVechileImageItems();
			mTempSelectBitmapDriveLience = myCarInfo.getDriviingImageItems();
			
			if (!CollectionUtils.isNullOrEmpty(myCarInfo.getVechileImageItems())){
				mCarAdapter.add(myCarInfo.getVechileImageItems().get(0).getImagePath());
			}
			if (!CollectionUtils.isNullOrEmpty(myCarInfo.getDriviingImageItems())){
				mDriveAdapter.add(myCarInfo.getDriviingImageItems().get(0).getImagePath());
			}
			
			// A stored value of 1 means auto-lock is on; any other value leaves the toggle off.
			autoLockToggleButton.setChecked(myCarInfo.getIsAutoLockCar() == 1);
			oldPlatNo = myCarInfo.getPlateNo();
		}
	}
	/**
	 * 初始化View
	 */
	private void setInitializeView() {
		mCarNumber= (PhoneNumEditText) mContentView.findViewById((R.id.car_number));
		autoLockToggleButton = (ToggleButton) mContentView.findViewById(R.id.my_car_add_autoLock);
		// The plate cannot be changed while editing; the value shown here is also the one kept in
		// oldPlatNo.
		if(myCarInfo!=null){
			mCarNumber.setEnabled(false);
		}else{
			mCarNumber.setEnabled(true);
		}
		mCarBrand= (PhoneNumEditText) mContentView.findViewById((R.id.car_brand));
		mCarColor= (PhoneNumEditText) mContentView.findViewById((R.id.car_color));
		
		mCarPhotoBtn= (ImageView) mContentView.findViewById((R.id.car_photo_btn));
		mCarDrivePhotoBtn= (ImageView) mContentView.findViewById((R.id.car_drive_photo_btn));
		mCarPhotoBtn.setOnClickListener(this);
		mCarDrivePhotoBtn.setOnClickListener(this);
		
		mSaveBtn= (TextView) mContentView.findViewById((R.id.save_btn));
		mSaveBtn.setOnClickListener(this);
		
		noScrollgridviewCar=(MyGridView) mContentView.findViewById(R.id.post_image_gridview_car);
		noScrollgridviewDrive=(MyGridView) mContentView.findViewById(R.id.post_image_gridview_drive);
		
		noScrollgridviewCar.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridviewDrive.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * 初始化标题
	 */
	private void setHeadView() {
		if(myCarInfo!=null){
			mHeadLayout.setTitleText("编辑车辆");
		}else{
			mHeadLayout.setTitleText(R.string.my_car_add);
		}
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// The header's right-hand text triggers the same save() as the save button.
		mHeadLayout.setRightAgainText("保存 ");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				
				 save();
				
			}
		});
	}
	
	/**
	 * Builds the request from the trimmed form fields; a blank plate, colour or model is left
	 * unset, and auto-lock maps to 1 or 0. Image keys are not set here; callers add them with
	 * setImageKeys2EditCarReq.
	 */
	private EditCarReq initEditCarReq(){
		EditCarReq editCarReq = new EditCarReq();
		
		String plateNo = mCarNumber.getText().toString().trim();
		editCarReq.setOldPlateNo(oldPlatNo);
		String vechileMode = mCarBrand.getText().toString().trim();
		String vechileColor = mCarColor.getText().toString().trim();
		if (autoLockToggleButton.isChecked()) {
			editCarReq.setIsAutoLockCar(1);
		}else {
			editCarReq.setIsAutoLockCar(0);
		}
		if(!plateNo.equals("")&&!plateNo.equals(null)){
			editCarReq.setPlateNo(plateNo);
		}
		if(!vechileColor.equals("")&&!vechileColor.equals(null)){
			editCarReq.setVechileColor(vechileColor);
		}
		if(!vechileMode.equals("")&&!vechileMode.equals(null)){
			editCarReq.setVechileMode(vechileMode);
		}
		return editCarReq;
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard before any action so it does not cover toasts or the picker.
		hideSoftInput();
		if(v.getId()== R.id.car_photo_btn){
			mSelectType = 1;
			// The chosen image comes back through onSelectImageCallback, which uses mSelectType to
			// pick the target list.
			this.selectImage(1);
		}else if(v.getId() == R.id.car_drive_photo_btn){
			mSelectType = 2;
			this.selectImage(1);
		}else if(v.getId() == R.id.save_btn){
			this.save();
		}
	}
	
	/**
	 * Checks the plate first (non-empty, then EditUtil.checkCarNumber), then the model, then that
	 * a licence photo exists; the vehicle photo is optional. If both photos are new, mode 1
	 * uploads the vehicle path, its response starts mode 2 for the licence, and that response
	 * sends the save. If only the licence is new, mode 2 starts directly. If neither is new, the
	 * save request goes out at once.
	 */
	public void save(){
		String plateNo = mCarNumber.getText().toString().trim();
		if(plateNo.equals("")||plateNo.equals(null)){
			ToastUtils.showShortToast(getActivity(), "车牌号不能为空.");
			return ;
		}else{
			if(!EditUtil.checkCarNumber(plateNo)){
				ToastUtils.showShortToast(getActivity(), R.string.check_car_number_error_hint);
				return;
			}
		}
		if (TextUtils.isEmpty(mCarBrand.getText().toString().trim())) {
			ToastUtils.showShortToast(getActivity(), "请输入车型号");
			return;
		}
		if(mTempSelectBitmapDriveLience.size() == 0){
			ToastUtils.showShortToast(getActivity(), "请上传车辆行驶证照片");
			return;
		}
		List<String> uploadImageList = getNeedUploadUrlPath(mTempSelectBitmapCar);
		List<String> uploadImageList1 = getNeedUploadUrlPath(mTempSelectBitmapDriveLience);
		if (uploadImageList.size() > 0){
			mUploadMode = 1;
			sendRequestQiNiuToken(uploadImageList);
		}else if (uploadImageList1.size() > 0){
			mUploadMode = 2;
			sendRequestQiNiuToken(uploadImageList1);
		}else{
			EditCarReq editCarReq = initEditCarReq();
			setImageKeys2EditCarReq(editCarReq);
			addYJLGsonRequest2DefaultQueue(getSaveRequest(editCarReq));
			setDefaultQueueDialogLoadingManager();
			startDefaultQueueRequests(true);
			
		}
		
		
	}
	/**
	 * Collects the local paths of items with no image key. For example, a keyed stored photo
	 * followed by a newly picked one gives a single path.
	 */
	private List<String> getNeedUploadUrlPath(List<ImageItem> listData) {
		List<String> uploadImageList = new ArrayList<>();
		for (int i = 0; i < listData.size(); i++) {
			if (TextUtils.isEmpty(listData.get(i).getImageKey())) {
				uploadImageList.add(listData.get(i).getImagePath());
			}
		}
		return uploadImageList;
	}

	@Override
	protected void onSelectImageCallback(List<String> select) {
		if (mSelectType == 1){
			// Only the first selected path is kept. It becomes a fresh item with no key, so the
			// next save uploads it.
			mCarAdapter.replaceAll(select);
			mTempSelectBitmapCar.clear();
			ImageItem imageItem = new ImageItem();
			imageItem.setImagePath(select.get(0));
			mTempSelectBitmapCar.add(imageItem);
		}else if (mSelectType == 2){
			mDriveAdapter.replaceAll(select);
			mTempSelectBitmapDriveLience.clear();
			ImageItem imageItem = new ImageItem();
			imageItem.setImagePath(select.get(0));
			mTempSelectBitmapDriveLience.add(imageItem);
		}

	}

	@Override
	protected void onPreviewImageCallback(List<String> select) {
		if (mSelectType == 1) {
			if (CollectionUtils.isNullOrEmpty(select)){
				mCarAdapter.replaceAll(select);
				mTempSelectBitmapCar.clear();
			}
		} else if (mSelectType == 2) {
			if (CollectionUtils.isNullOrEmpty(select)){
				mDriveAdapter.replaceAll(select);
				mTempSelectBitmapDriveLience.clear();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Resets the picker's shared static limit and clears Bimp's held pictures so the next
		// picker user starts fresh.
		PublicWay.num = 9;
		mTempSelectBitmapCar.clear();
		mTempSelectBitmapDriveLience.clear();
		mTempSelectBitmapCar = null;
		mTempSelectBitmapDriveLience = null;
		Bimp.clearPicturesAndBitmap();
		super.onDestroy();
	}
	
	/**
	 * Sends to the add or edit method chosen in onCreate. It uses an empty parser key and no
	 * automatic toast; success is handled in onResponseSuccess as a BaseReslutRes.
	 */
	private YJLGsonRequest<BaseReslutRes> getSaveRequest(EditCarReq editCarReq){
		YJLGsonRequest<BaseReslutRes> yjlGsonRequest = new YJLGsonRequest<BaseReslutRes>(methodUrl, editCarReq, BaseReslutRes.class, this);
		yjlGsonRequest.setParserKey("");
		yjlGsonRequest.setNeedShowToast(false);
		return yjlGsonRequest;
	}
	
	/**
	 * Builds a save request that reuses the stored record's image values instead of uploading
	 * anything, then starts it on the default queue with the loading dialog.
	 */
	private void setRequestDataNoPic(){
		EditCarReq editCarReq = initEditCarReq();
		if(myCarInfo!=null){
			editCarReq.setVechileImage(myCarInfo.getVechileImage());
			editCarReq.setDrivingLicenseImage(myCarInfo.getDrivingLicenseImage());
		}
		YJLGsonRequest<BaseReslutRes> yjlGsonRequest = new YJLGsonRequest<BaseReslutRes>(methodUrl, editCarReq, BaseReslutRes.class, this);
		addYJLGsonRequest2DefaultQueue(yjlGsonRequest);
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	
	private void sendRequestQiNiuToken(List<String> uploadImageList) {
		// The loading dialog manager is set before the request is queued so the dialog covers the
		// whole token and save chain.
		setDefaultQueueDialogLoadingManager();
		addYJLGsonRequest2DefaultQueue(getQiNiuTokenRequest(uploadImageList));
		startDefaultQueueRequests(true);
	}
	
	/**
	 *  七牛上传token
	 * @param uploadImageList
	 */
	private YJLGsonRequest<QiNiuUploadRes> getQiNiuTokenRequest(List<String> uploadImageList){
		QiNiuUploadReq qiNiuUploadReq = new QiNiuUploadReq();
		// The local paths travel with the token request, and the image names it yields are read
		// from "data.infos".
		YJLGsonRequest<QiNiuUploadRes> qiNiuTokenRequest = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", qiNiuUploadReq, QiNiuUploadRes.class, this,uploadImageList);
		qiNiuTokenRequest.setParserKey("data.infos");
		return qiNiuTokenRequest;
	}
	
	@Override
	public void onResponseSuccess(Object response, boolean isReturedSuccess, Object requestTag,
								  Object queueTag) {
		super.onResponseSuccess(response, isReturedSuccess, requestTag, queueTag);
		// Token responses are routed by mUploadMode; any BaseReslutRes is treated as the final
		// save response.
		if (response instanceof QiNiuUploadRes){
			QiNiuUploadRes res= (QiNiuUploadRes) response;
			if (mUploadMode == 1){
				List<String> qiniuImageNames = res.getQiniuImageNames();
				List<ImageItem> imageItems = new ArrayList<>();
				for (int i = 0; i < CollectionUtils.getSize(qiniuImageNames); i++){
					ImageItem imageItem = new ImageItem();
					imageItem.setImageKey(qiniuImageNames.get(i));
					imageItems.add(imageItem);
				}
				
				// Keys are written to the last items of the list, on the assumption that unkeyed
				// items sit at the end. For example, a one-item list with one returned name gives
				// startIndex 0.
				int startIndex = mTempSelectBitmapCar.size()-imageItems.size();
				for (int i = 0; i < imageItems.size(); i++){
					mTempSelectBitmapCar.get(i+startIndex).setImageKey(imageItems.get(i).getImageKey());
				}
				
				List<String> uploadImageList = getNeedUploadUrlPath(mTempSelectBitmapDriveLience);
				if (uploadImageList.size() > 0){
					mUploadMode = 2;
					// Follow-up requests join the queue already running instead of starting a new
					// one.
					addRequst2RunningQueue(getQiNiuTokenRequest(uploadImageList));
				}else {
					EditCarReq editCarReq = initEditCarReq();
					setImageKeys2EditCarReq(editCarReq);
					addRequst2RunningQueue(getSaveRequest(editCarReq));
				}

				
			}else if (mUploadMode == 2){
				List<String> qiniuImageNames = res.getQiniuImageNames();
				List<ImageItem> imageItems = new ArrayList<>();
				// Only the first returned name is used, because the licence list holds a single
				// item.
				if (CollectionUtils.getSize(qiniuImageNames) > 0){
						ImageItem imageItem = new ImageItem();
						imageItem.setImageKey(qiniuImageNames.get(0));
						imageItems.add(imageItem);
						mTempSelectBitmapDriveLience.get(0).setImageKey(imageItem.getImageKey());
				}
				EditCarReq editCarReq = initEditCarReq();
				setImageKeys2EditCarReq(editCarReq);
				addRequst2RunningQueue(getSaveRequest(editCarReq));

			}
			
		}else if (response instanceof BaseReslutRes) {
			// Success is announced both on EventBus with "add_success" and by the
			// "car_info_update" broadcast before the activity closes.
			EventBus.getDefault().post("add_success");
			Intent intent = new Intent("car_info_update");
			getActivity().sendBroadcast(intent);
			toastSuccess("添加成功!");
			getActivity().finish();
		}

	}
	
	@Override
		public void onResponseCodeFailure(int errorCode, String errorString, String returnTag, Object tag,
										  Object result) {
			super.onResponseCodeFailure(errorCode, errorString, returnTag, tag, result);
			// Replaces one specific server error text with a message saying the current community
			// has no car service yet.
			if ("该手机号不是业主".equals(errorString)){
				toast("当前小区暂未开通车辆服务功能");
			}
		}
	/**
	 * Copies the key of the first item in each list into the request; an empty list leaves that
	 * image field unset.
	 */
	private EditCarReq setImageKeys2EditCarReq(EditCarReq editCarReq){
		if(mTempSelectBitmapCar.size()>0){
			editCarReq.setVechileImage(mTempSelectBitmapCar.get(0).getImageKey());
		}
		if(mTempSelectBitmapDriveLience.size()>0){
			editCarReq.setDrivingLicenseImage(mTempSelectBitmapDriveLience.get(0).getImageKey());
		}
		return editCarReq;
	}
}
