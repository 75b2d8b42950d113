/*
 * Collects the details of a person to attach to one of the user's rooms (room, relation type,
 * name, phone and, for some types, a validity period in months) and submits them to the server. On
 * start it queues two requests, for the user's resident certifications and for the relation types.
 * The success handler keeps only owned rooms and stores the relation types, which feed the
 * pickers. All three pickers share one popup callback, and the flag set in onClick decides how a
 * chosen position is read. Submitting validates the form, sends it under the "add_rela" tag, and
 * on success posts an EventBus event and closes the screen.
 */
package com.mobile.community.fragment.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.VisitorAuthDetailNewActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.activity.VisitorAuthInfoRes;
import com.mobile.community.bean.bighoursekeeper.RelationTypes;
import com.mobile.community.bean.bighoursekeeper.RelationTypesInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseholdAuthenticationAddPeopleFragment extends BaseNewFragment implements View.OnClickListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener{
	private RelativeLayout rltHouseInfo,rltType,rltGet,rltDate;
	private TextView tvDate,tvHouseInfo,tvType,tvDateTips;
	private PhoneNumEditText tvName,tvPhone;
	private List<UserCetificationInfo> mUserCetificationInfos = new ArrayList<UserCetificationInfo>();
	private List<RelationTypesInfo> mRelationTypesInfos;
	/**
	 * typeValue stays -1 until a relation type is picked, and dateValue (months, counted from 1)
	 * stays -1 until a period is picked. months is the selected type's validity limit, where a
	 * value above 0 means a period is required. flag records which picker is open (1 room, 2 type,
	 * 3 date). max is the per-room limit, replaced by the server value.
	 */
	private int typeValue = -1,dateValue = -1,months = -1,flag = -1,max = 9; 
	/**
	 * Popup labels; the position the popup returns indexes these lists directly.
	 */
	List<String> date=new ArrayList<>();
	List<String> type=new ArrayList<>();
	/**
	 * Kept as a field so onDestroy can close the contact cursor.
	 */
	private Cursor cursor;
	/**
	 * Set only when a room that is not full is picked; submission is refused while it is empty.
	 */
	private String roomId;

	public static HouseholdAuthenticationAddPeopleFragment newInstance() {
		return new HouseholdAuthenticationAddPeopleFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.household_authentication_add_people_fragment;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout view) {
		super.initHeaderView(view);
		view.setTitleText(R.string.add_auto_rela);
		view.hideRightImg();
		view.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				hideSoftInput();
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});
	}
	
	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		setInitializeView();
		sendRoomInfoRequest();
	}
	
	private void sendRoomInfoRequest(){
		addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<HouseHoldAuthInfoRes>("property.residentService.findResidentCertificationByUid", null, HouseHoldAuthInfoRes.class, this));
		//请求关系类型
		YJLGsonRequest<RelationTypes> request = new YJLGsonRequest<RelationTypes>("property.residentService.getRelationTypesAndValidMonth", new HashMap<String, String>(), RelationTypes.class, this);        	
		request.setDataParserKey();
    	addYJLGsonRequest2DefaultQueue(request);
		// Both startup requests share the default queue, so one background loading indicator
		// covers them.
		setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUNDTOAST);
		startDefaultQueueRequests(true);  
	}
	private void setInitializeView(){
		rltHouseInfo = (RelativeLayout) getView(R.id.rlt_house_info);
		tvHouseInfo = (TextView) getView(R.id.tv_house_info);
		rltType = (RelativeLayout) getView(R.id.rlt_type);
		tvType = (TextView) getView(R.id.tv_type);
		tvName = (PhoneNumEditText) getView(R.id.tv_name);
		tvPhone = (PhoneNumEditText) getView(R.id.tv_phone);
		rltGet = (RelativeLayout) getView(R.id.rlt_get);
		rltDate = (RelativeLayout) getView(R.id.rlt_date);
		tvDate = (TextView) getView(R.id.tv_date);
		tvDateTips = (TextView) getView(R.id.tv_date_tips);
		getView(R.id.btn_add).setOnClickListener(this);
		rltHouseInfo.setOnClickListener(this);
		rltType.setOnClickListener(this);
		rltGet.setOnClickListener(this);
		rltDate.setOnClickListener(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
			}
		}, 500);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with request code 2 is read as a picked contact URI; super
		// still runs for every result.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK){
			ContentResolver reContentResolverol = getActivity().getContentResolver();
			Uri contactData = data.getData();
			cursor = getActivity().managedQuery(contactData, null, null, null, null);
			// A null or empty cursor is treated as missing contacts permission, and the user is
			// told to check it.
			if(null==cursor||cursor.getCount()==0){
				toast("请检查读取联系人信息权限是否已经开启");
				return;
			}
			cursor.moveToFirst();
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));        
			// Loads every phone row whose CONTACT_ID matches the picked contact.
			Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                    null, 
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, 
                    null, 
                    null);
			if(null==phone){
        		toast("请检查读取联系人信息权限是否已经开启");
        		return;
        	}
        	// Each row overwrites both fields, so for a contact with several numbers the last row
        	// returned is the one shown.
        	while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); 
				String username = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));			
				tvPhone.setText(FilterTelNumUtil.trimTelNum(usernumber));
				tvName.setText(username);
			}		
        	if (!phone.isClosed()) {
        		phone.close();
			}     
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Checks run in this order: room, relation type, name, emoji in name, phone, validity period.
	 * The first failure shows a toast and stops the submission.
	 */
	private void setCreatCodeRequest(){
		String telNum = tvPhone.getText().toString().trim();
		String name = tvName.getText().toString().trim();
		
		if(StringUtils.isEmpty(roomId)){
			toast("请选择住址");
			return;
		}else if(typeValue==-1){
			toast("请选择住户类型");
			return;
		}
		if (name.equals("") || name.equals(null)) {
			toast("姓名不能为空.");
			return;
		}
		if (EditUtil.isEmojiCharacter(name)) {
			toast("姓名不能带有表情符号.");
			return;
		}
		// Spaces are removed before the empty and format checks, so a number typed in groups with
		// spaces is checked and sent as one run of digits.
		String trimTelNum = EditUtil.removeAllSpace(telNum);
		if (trimTelNum.equals("") || trimTelNum.equals(null)) {
			toast("手机号码不能为空.");
			return;
		} else {
			if (EditUtil.checkPhoneNumber(trimTelNum) == false) {
				ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
				return;
			}
		}	
		// A period is required only when the selected type has a positive month limit.
		if(months>0&&dateValue==-1){
			toast("请选择有效期");
			return;
		}
		Map<String,String> param = new HashMap<>();
		param.put("roomId", roomId);
		param.put("userName", name);
		param.put("mobile", trimTelNum);
		param.put("relationType", typeValue+"");
		// validMonth is sent only when a period was chosen; otherwise the parameter is left out.
		if(dateValue>-1)
		param.put("validMonth", dateValue+"");
		// The "add_rela" tag is how onResponseSuccess tells the submission response apart from the
		// startup responses.
		addYJLGsonRequest2QueueByTag(new YJLGsonRequest<BaseReslutRes>("property.residentService.addResidentCertification", param, BaseReslutRes.class, this), "add_rela", LoadingUiType.DIALOG_ALL);
		startQueueRequests(true, "add_rela");
		UmAnaliticsUtils.onEvent(getActivity(), "YGJ_ZHRZ_ADD_RELATIONS_SUBMIT_0", UmAnaliticsUtils.baseMapObj());
	}
	private void showPopHouse() {
		// No popup opens until owned rooms have loaded or when the user owns none.
		if (null != mUserCetificationInfos && mUserCetificationInfos.size()>0) {
			hideSoftInput();
			List<String> data= new ArrayList<String>();
			for (int i = 0; i < mUserCetificationInfos.size(); i++) {
				// Labels follow the order of mUserCetificationInfos, so a popup position maps
				// straight back to a certification.
				data.add(mUserCetificationInfos.get(i).getLateAddress());
			}
			SelectMyOwnCommunityPop pop = new SelectMyOwnCommunityPop(getActivity(), data,Gravity.CENTER);
			pop.setmPopItemClickListener(this);
			pop.setDefaultAnimationStyle();
			pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
			// lightOff dims the screen, and onCommunityPopDismiss restores it with lightOn.
			lightOff();
		}
	}
	private void showPopDate() {
		date.clear();
		hideSoftInput();
		// Builds one entry per month up to the limit. For example, months = 3 gives three entries,
		// and position 2 later becomes 3 months. While no type is chosen months is -1, so the list
		// is empty.
		for (int i = 1; i <=months; i++) {
			date.add(i+"个月");
		}
		SelectMyOwnCommunityPop pop = new SelectMyOwnCommunityPop(getActivity(), date,Gravity.CENTER);
		pop.setmPopItemClickListener(this);
		pop.setDefaultAnimationStyle();
		pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}
	private void showPopType() {
		type.clear();
		hideSoftInput();
		// If the relation types response has not supplied a list, the copy cached in preferences
		// is used. If there is no cached copy either, the user is told to reopen the page and no
		// popup is shown.
		if(null==mRelationTypesInfos){
			if(null!=PreferencesUtils.getRelationTypes(getActivity())){
				mRelationTypesInfos = ((RelationTypes) PreferencesUtils.getRelationTypes(getActivity())).getInfos();
			}else{
				toast("数据加载异常，请退出重新页面，然后再进入");
				return;
			}
		}
		for (int i = 0; i < mRelationTypesInfos.size(); i++) {
			type.add(mRelationTypesInfos.get(i).getRelationDesc());
		}
		SelectMyOwnCommunityPop pop = new SelectMyOwnCommunityPop(getActivity(), type,Gravity.CENTER);
		pop.setmPopItemClickListener(this);
		pop.setDefaultAnimationStyle();
		pop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}
	
	private void initChangeRoomInfo(UserCetificationInfo uci) {
		// A room is full when its getNoOwner() count reaches max. A full room is rejected and any
		// earlier roomId and label stay as they were.
		if(uci.getNoOwner()>=max){
			toast("该住址添加人数已满");
		}else{
		tvHouseInfo.setText(uci.getLateAddress());
			roomId = String.valueOf(uci.getRoomId());
		}
	}
	/**
	 * The type labels were built from mRelationTypesInfos in the same order, so the same position
	 * indexes both lists.
	 */
	private void initTypeInfo(int position) {
		tvType.setText(type.get(position));
		typeValue = mRelationTypesInfos.get(position).getRelationType();
		months = mRelationTypesInfos.get(position).getValidMonth();
		if(mRelationTypesInfos.get(position).getValidMonth()>0){
			rltDate.setVisibility(View.VISIBLE);
			// An earlier period is kept if it still fits the new limit. For example, a period of 6
			// with a new limit of 3 is cleared and the tip is hidden.
			if(dateValue>months){
				tvDateTips.setVisibility(View.GONE);
				dateValue = -1;
				tvDate.setText("请选择有效期");
			}
		}else{
			rltDate.setVisibility(View.GONE);
			tvDateTips.setVisibility(View.GONE);
			dateValue = -1;
			tvDate.setText("请选择有效期");
		}
	}
	private void initDateInfo(int position) {
		tvDate.setText(date.get(position));
		// Positions start at 0, so position 0 means 1 month.
		dateValue = position+1;
		tvDateTips.setText(getString(R.string.authentication_date_tips,String.valueOf(dateValue)));
		tvDateTips.setVisibility(View.VISIBLE);
	}
	@SuppressWarnings("unchecked")
	@Override
	public
	void onResponseSuccess(Object result, boolean fromCache, Object clientData, Object tag) {
		super.onResponseSuccess(result, fromCache, clientData, tag);
		// A VisitorAuthInfoRes result opens the visitor detail screen with its id and
		// visitorStatus 1, then closes this one.
		if (result instanceof VisitorAuthInfoRes) {
			VisitorAuthInfoRes res = (VisitorAuthInfoRes) result;
			Intent intent = new Intent(getActivity(), VisitorAuthDetailNewActivity.class);
			intent.putExtra("id", res.getId());//临时授权申请Id
			intent.putExtra("visitorStatus", 1);
			startActivity(intent);
			getActivity().finish();
		}else if (result instanceof HouseHoldAuthInfoRes) {
			HouseHoldAuthInfoRes res = (HouseHoldAuthInfoRes) result;
			mUserCetificationInfos.clear();
			// Only certifications with getIsOwner() == 1 are kept; these become the rooms offered
			// in the room picker.
			for (int i = 0; i < res.getUserCetificationInfos().size(); i++) {
				if(res.getUserCetificationInfos().get(i).getIsOwner()==1){
					mUserCetificationInfos.add(res.getUserCetificationInfos().get(i));
				}
			}
			max=res.getMaxPreRoom();
		}else if(result instanceof RelationTypes){
			RelationTypes mRelationTypes = (RelationTypes) result;
			mRelationTypesInfos = mRelationTypes.getInfos();
			// mRelationTypesInfos is assigned even when the list is null, but only a non-null list
			// is cached. With a null list, showPopType falls back to the cached copy.
			if(null!=mRelationTypes.getInfos()){
				PreferencesUtils.setRelationTypes(getActivity(), mRelationTypes);
			}
		}
		// This check is separate from the result-type branches above. Only the submission carries
		// this tag, and its success notifies EventBus subscribers with a fixed string, then closes
		// the screen.
		if ("add_rela".equals(tag)) {
			EventBus.getDefault().post("add_authentication_success");
			toastSuccess("添加成功");
			getActivity().finish();	
		}
		
	}
	
	@Override
	public void onResponseCodeFailure(int method, String tag, String msg, Object result, Object clientData) {
		super.onResponseCodeFailure(method, tag, msg, result, clientData);
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object originalRequest, Object clientData) {
		super.onResponseFailure(error, originalRequest, clientData);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlt_date) {
			flag=3;
			showPopDate();
		} else if (id == R.id.rlt_type) {
			flag=2;
			showPopType();
		} else if (id == R.id.btn_add) {
			setCreatCodeRequest();
		} else if (id == R.id.rlt_get) {
			startContacts();
		} else if (id == R.id.rlt_house_info) {
			flag=1;
			showPopHouse();
		}
	}
	
	@Override
	public void onPopCommunityItemClickListener(int position) {
		// The flag comes from the most recent onClick, so the position is read against the picker
		// that opened the popup.
		switch (flag) {
		case 1:
			if(null!=mUserCetificationInfos)
			initChangeRoomInfo(mUserCetificationInfos.get(position));
			break;
		case 2:
			initTypeInfo(position);
			break;
		case 3:
			initDateInfo(position);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommunityPopDismiss() {
		lightOn();
	}
	
	@Override
	public void onDestroy() {
		// Closes the contact cursor kept by onActivityResult, if one is still open.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		super.onDestroy();
	}
}
