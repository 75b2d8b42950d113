/*
 * Lets a resident create a visitor pass: pick one of their rooms, fill in the visitor's name,
 * phone, optional plate and visit date, then submit. After the header and views are set up,
 * onActivityCreated requests the resident's certified rooms, and onResponseSuccess stores them and
 * selects the first. Clicks route through onClick to the date picker, the contacts result in
 * onActivityResult, the validity radio pair or the room popup. setCreatCodeRequest validates the
 * form and sends the create call, and a VisitorAuthInfoRes reply opens the detail screen and
 * closes this one.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.AuthorizationListActivity;
import com.mobile.community.activity.housekeep.VisitorAuthDetailNewActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.activity.HouseHoldAuthInfoRes;
import com.mobile.community.bean.activity.UserCetificationInfo;
import com.mobile.community.bean.activity.VisitorAuthInfoReq;
import com.mobile.community.bean.activity.VisitorAuthInfoRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click handler, as the date/time callback of the UIUtils singleton, and as the
 * listener of the room selection popup.
 */
public class VisitorAuthFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {

	/**
	 * Index passed to UIUtils.setDateControl and checked in onDateContent, so only this picker's
	 * result updates the visit date.
	 */
	private static final int ACTIVITY_VISITOR_DATE = 1;//的时间控制
	private TextView mTime;
	private TextView mHouseInfo;
	private ImageView mHouseInfoArrow;
	/**
	 * Formats the default, start and end dates handed to the date picker.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	private LinearLayout mRadioGroupOneBtn;//单选一
	private LinearLayout mRadioGroupTwoBtn;//单选二
	private TextView mRadioOne;//单选文字
	private TextView mRadioTwo;
	private ToggleButton mToggleButton;
	private LinearLayout mCarNumberLayout;//车牌布局
	
	/**
	 * typeValue is the validPeriodType sent to the server (1 for the first radio, 0 for the
	 * second), while type only records which radio is highlighted (1 or 2).
	 */
	private int typeValue = 1;
	private int type = 1;
	
	private ImageView mPhoneAddressBtn;//获取通讯录号码
	private TextView mName;//访客姓名
	private PhoneNumEditText mPhoneNumber;//访客手机号
	private PhoneNumEditText mCarNumber;//车牌号
	private EditText myNameEditText;//我的姓名
	/**
	 * Mirrors the car toggle; when false the plate is neither validated nor sent.
	 */
	private boolean mIsSelectCar = false;
	
	/**
	 * Contact cursor from managedQuery, kept so onDestroy can close it.
	 */
	private Cursor cursor;

	
	/**
	 * Rooms from the room lookup; null until that reply arrives.
	 */
	private List<UserCetificationInfo> mUserCetificationInfos;
	
	/**
	 * Filled by initChangeRoomInfo; until a room is chosen roomId stays 0 and address stays null.
	 */
	private String roomCode;
	private int roomId;
	private String address;
	
	private Button mCreateBtn;//生产通行码


    public static VisitorAuthFragment newInstance() {
        VisitorAuthFragment fragment = new VisitorAuthFragment();
        return  fragment;
    }

    public VisitorAuthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // Inflated without a parent; the base class places it under the header requested by
        // setNeedHead(true).
        mContentView = inflater.inflate(R.layout.visitor_auth_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views must be bound before the room request, because its reply writes to myNameEditText
        // and mHouseInfoArrow.
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        setInitializeView();
        sendRoomInfoRequest();
    }

    /**
     * Loads the resident's certified rooms; the single excluded type keeps parking-space entries
     * out of the room list.
     */
    private void sendRoomInfoRequest(){
        HashMap<String, String[]> param = new HashMap<>();
        String[] excludedRoomTypes  = new String[1];
        excludedRoomTypes[0] = "车位";
        param.put("excludedRoomTypes", excludedRoomTypes);
        YJLGsonRequest<HouseHoldAuthInfoRes> myInfoReq = new YJLGsonRequest<>("property.residentService.findResidentCertificationByUid", param, HouseHoldAuthInfoRes.class, this);
        addYJLGsonRequest2DefaultQueue(myInfoReq);
        // This lookup shows a background toast, not a blocking dialog, unlike the submit request.
        setRequestQueueLoadingManagerByTag("default", BaseNewFragment.LoadingUiType.BACKGROUNDTOAST);
        startDefaultQueueRequests(true);
    }
	
	/**
	 * 数据赋值初始化页面
	 */
	private void setInitializeView() {
		mTime = (TextView) mContentView.findViewById(R.id.visitor_visit_time);
		mName = (TextView) mContentView.findViewById(R.id.name);
		mPhoneNumber = (PhoneNumEditText) mContentView.findViewById(R.id.phone_number);
		mCarNumber = (PhoneNumEditText) mContentView.findViewById(R.id.car_number);
		mCarNumberLayout = (LinearLayout) mContentView.findViewById(R.id.car_number_layout);
		mToggleButton = (ToggleButton) mContentView.findViewById(R.id.toggle_button);
		myNameEditText = (EditText) mContentView.findViewById(R.id.my_name);
		// Read-only; filled from the logged-in user's name when the room reply arrives.
		myNameEditText.setEnabled(false);
		mHouseInfo = (TextView) mContentView.findViewById(R.id.house_info);
		mHouseInfo.setOnClickListener(this);
		mHouseInfoArrow = (ImageView) mContentView.findViewById(R.id.house_info_arrow);
		// Registers on a shared singleton; onDestroy unregisters it so the singleton does not keep
		// calling this fragment.
		UIUtils.getInstance().setOnTimeSelectListener(this);
		
		mRadioGroupOneBtn = (LinearLayout) mContentView.findViewById(R.id.radiogroup_one_btn);
		mRadioGroupTwoBtn = (LinearLayout) mContentView.findViewById(R.id.radiogroup_two_btn);
		
		mRadioOne = (TextView) mContentView.findViewById(R.id.radio_one);
		mRadioTwo = (TextView) mContentView.findViewById(R.id.radio_two);
		
		mRadioGroupOneBtn.setOnClickListener(this);
		mRadioGroupTwoBtn.setOnClickListener(this);
		
		mPhoneAddressBtn = (ImageView) mContentView.findViewById(R.id.phone_address_btn);
		mPhoneAddressBtn.setOnClickListener(this);
		
		mCreateBtn = (Button) mContentView.findViewById(R.id.create_qrcode_btn);
		mCreateBtn.setOnClickListener(this);
		// Showing or hiding the plate row and setting mIsSelectCar together keeps the visible form
		// and the submit check in step.
		mToggleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mToggleButton.isChecked()) {
					mIsSelectCar = true;
					mCarNumberLayout.setVisibility(View.VISIBLE);
				} else {
					mIsSelectCar = false;
					mCarNumberLayout.setVisibility(View.GONE);
				}
			}
		});
		
		mTime.setOnClickListener(this);
		
		// Starts with today's date, so the placeholder check in setCreatCodeRequest only matches
		// if the text is replaced with the prompt.
		Date date = new Date(System.currentTimeMillis());
		
		mTime.setText(DateUtils.yyyymmddFormat(date));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the contact pick with request code 2; the selected contact's _ID is used to look
		// up its phone rows.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				ContentResolver resolver = getActivity().getContentResolver();
	            Uri contactData = data.getData();
	            // Stored in the field rather than closed here; onDestroy closes it.
	            cursor = getActivity().managedQuery(contactData, null, null, null, null);
	            if (cursor == null || cursor.getCount() == 0) {
	            	toast("请检查读取联系人信息权限是否已经开启");
	            	return;
	            }
	            cursor.moveToFirst();
	            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	            Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
	            		ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
	              if(phones == null){
	            	  toast("请检查读取联系人信息权限是否已经开启");
                      return;
                  }
              	// Each phone row overwrites both fields, so a contact with several numbers leaves
              	// the last row's number and name.
              	while ( phones.moveToNext() ) {
              		String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
              		String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
              		mPhoneNumber.setText(FilterTelNumUtil.trimTelNum(phone));
              		mName.setText(name);
              	}
              	if(!phones.isClosed()) phones.close();
			}
		}
		// Called for every request code, including after the contact branch.
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * The right icon opens the authorization history list; back finishes the host activity.
	 */
	private void setHeadView(){
		mHeadLayout.setTitleText(R.string.visitor_auth);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.setRightImageResource(R.drawable.history_icon_new);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				Intent intent = new Intent(getActivity(), AuthorizationListActivity.class);
				getActivity().startActivity(intent);
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast: my name, phone
	 * present, phone format, name present, no emoji, then plate, then date.
	 */
	private void setCreatCodeRequest() {
		String phone = mPhoneNumber.getText().toString().trim();
		String name = mName.getText().toString().trim();
		String str = mTime.getText().toString().trim();
		String myName = myNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(myName)) {
			toast("请输入您的姓名");
			return;
		}
		if (phone.equals("") || phone.equals(null)) {
			toast("访客手机号不能为空");
			return;
		}
		if(!EditUtil.checkPhoneNumber(phone)){
			ToastUtils.showShortToast(getActivity(), R.string.check_phone_error_hint);
			return;            
		}
		// Spaces are removed only after the format check, so the stored number has no spaces, e.g.
		// "138 0000 0000" becomes "13800000000".
		phone = EditUtil.removeAllSpace(phone);
		if(name.equals("") || name.equals(null)) {
			toast("访客姓名不能为空");
			return;        
		}
		if(EditUtil.isEmojiCharacter(name)) {
			ToastUtils.showShortToast(getActivity(), "访客姓名不能带有表情符号.");
			return;
		}
		
		// The plate is only read, checked and sent when the car toggle is on.
		String carNumber = mIsSelectCar ? mCarNumber.getText().toString().trim() : "";
		if (mIsSelectCar) {
			if (carNumber.equals("") || carNumber.equals(null)) {
				toast("请填写车牌号");
				return;
			}
			if(!EditUtil.checkCarNumber(carNumber)){
				ToastUtils.showShortToast(getActivity(), R.string.check_car_number_error_hint);
				return;            
			}
		}
		// Compares against the placeholder prompt text, meaning no date was ever chosen.
		if ("请选择到访时间".equals(str)) {
			toast("请选择到访时间.");
			return;
		}
		// Room id and address come from the room last applied by initChangeRoomInfo.
		VisitorAuthInfoReq visitorAuthInfoReq = new VisitorAuthInfoReq();
		visitorAuthInfoReq.setRoomId(roomId);
		visitorAuthInfoReq.setMyAddress(address);
		visitorAuthInfoReq.setVisitorName(name);
		visitorAuthInfoReq.setVisitorMobile(phone);
		visitorAuthInfoReq.setVisitorPlateNo(carNumber);
		// Sends 1 or 0 depending on which radio was last chosen; defaults to 1.
		visitorAuthInfoReq.setValidPeriodType(typeValue);
		visitorAuthInfoReq.setAuthorizer(myName);
		// Converts the shown date into the compact form the server takes; if parsing throws,
		// visitDate is left unset and the request still goes out.
		try {
			visitorAuthInfoReq.setVisitDate(DateUtils.yyyymmddNoSpaceFormat(DateUtils.formateDateStryyyymmdd(str)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		YJLGsonRequest<VisitorAuthInfoRes> visitorAuthApplyoInfoReq = new YJLGsonRequest<>("property.visitorAuth.createVisitorAuth", visitorAuthInfoReq, VisitorAuthInfoRes.class, this);
		// This request turns off the community id through setNeedCommunityId(false); the room is
		// carried by roomId.
		visitorAuthApplyoInfoReq.setNeedCommunityId(false);
		addYJLGsonRequest2DefaultQueue(visitorAuthApplyoInfoReq);
		// Submission uses a dialog loading indicator, so the user waits for the reply.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	
	/**
	 * Only opens when there is more than one room; the popup rows use each room's address in list
	 * order.
	 */
	private void showPopHouse() {
		if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
			hideSoftInput();
			List<String> content = new ArrayList<String>();
			for (int i = 0; i < mUserCetificationInfos.size(); i++) {
				content.add(mUserCetificationInfos.get(i).getLateAddress());
			}
			SelectMyOwnCommunityPop mSelectCommyPop = new SelectMyOwnCommunityPop(getActivity(), content);
			mSelectCommyPop.setmPopItemClickListener(VisitorAuthFragment.this);
			mSelectCommyPop.setDefaultAnimationStyle();
			mSelectCommyPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
			// Dims the screen; onCommunityPopDismiss restores it with lightOn.
			lightOff();
		}
	}
	
	/**
	 * Shows the room's address and updates roomCode, roomId and address, which the next submit
	 * uses.
	 */
	private void initChangeRoomInfo(UserCetificationInfo cert) {
		mHouseInfo.setText(cert.getLateAddress());
		roomCode = cert.getRoomCode();
		roomId = cert.getRoomId();
    	address = cert.getLateAddress();
	}
	
	
	@Override
	public void onResponseSuccess(Object obj, boolean isCache, Object loadingTag, Object respInfo) {
		super.onResponseSuccess(obj, isCache, loadingTag, respInfo);
		if (obj instanceof VisitorAuthInfoRes) {
			VisitorAuthInfoRes res = (VisitorAuthInfoRes) obj;
			Intent intent = new Intent(getActivity(), VisitorAuthDetailNewActivity.class);
			intent.putExtra("id", res.getId());
			intent.putExtra("visitorStatus", 1);
			startActivity(intent);
			// Finishing here removes the form from the back stack once the pass exists.
			getActivity().finish();
		} else if (obj instanceof HouseHoldAuthInfoRes) {
			HouseHoldAuthInfoRes res = (HouseHoldAuthInfoRes) obj;
			mUserCetificationInfos = res.getUserCetificationInfos();
			UserInfo userInfo = CommunityApplication.getUserInfo();
			if (userInfo != null) {
				myNameEditText.setText(userInfo.getName());
			}
			// One room hides the arrow, since the popup never opens for a single room; more rooms
			// show it. The first room is always preselected.
			if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 0) {
				if (mUserCetificationInfos.size() == 1) {
					mHouseInfoArrow.setVisibility(View.GONE);
				} else {
					mHouseInfoArrow.setVisibility(View.VISIBLE);
				}
				initChangeRoomInfo(mUserCetificationInfos.get(0));
			}
		}
	}
	
	@Override
	public void onResponseCodeFailure(int errCode, String username, String vendingId, Object loadingTag, Object respInfo) {
		super.onResponseCodeFailure(errCode, username, vendingId, loadingTag, respInfo);
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object loadingTag, Object respInfo) {
		super.onResponseFailure(error, loadingTag, respInfo);
	}

	/**
	 * Dispatches by view id: date picker, submit, contact pick, the two validity radios and the
	 * room selector.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.visitor_visit_time) {
			// The picker defaults to today and is bounded by getUpMonth and getNextMonth of the
			// current time.
			long currTime = DateUtils.getCurrTime();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("defaultDate", sdf.format(currTime));
			hashMap.put("startDate", sdf.format(DateUtils.getUpMonth(currTime)));
			hashMap.put("endDate", sdf.format(DateUtils.getNextMonth(currTime)));
			UIUtils.getInstance().setDateControl(getActivity(), hashMap, ACTIVITY_VISITOR_DATE);
		} else if (id == R.id.create_qrcode_btn) {
			setCreatCodeRequest();
		} else if (id == R.id.phone_address_btn) {
			startContacts();
		} else if (id == R.id.radiogroup_one_btn) {
			// The type guard skips redrawing when the tapped radio is already selected.
			if (type != 1) {
				mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
				mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
				typeValue = 1;
				type = 1;
			}
		} else if (id == R.id.radiogroup_two_btn) {
			if (type != 2) {
				mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button_down), null, null, null);
				mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.radio_family_button), null, null, null);
				typeValue = 0;
				type = 2;
			}
		} else if (id == R.id.house_info) {
			// Same guard as inside showPopHouse; single or absent room lists do nothing.
			if (mUserCetificationInfos != null && mUserCetificationInfos.size() > 1) {
				showPopHouse();
			}
		}
	}

	@Override
	public void onDateContent(StringBuilder content, int activityIndex) {
		// Ignores results for other indexes; the text is later parsed by setCreatCodeRequest.
		if (activityIndex == ACTIVITY_VISITOR_DATE) {
			mTime.setText(content.toString());
			return;
		}
	}

	@Override
	public void onTimeContent(StringBuilder content, int activityIndex) {

	}

	@Override
	public void onPopCommunityItemClickListener(int postion) {
		// The position indexes mUserCetificationInfos directly, which works because the popup rows
		// were built in that list's order.
		initChangeRoomInfo(mUserCetificationInfos.get(postion));
	}
	
	@Override
	public void onCommunityPopDismiss() {
		lightOn();
	}
	
	@Override
	public void onDestroy() {
		// Closes the contact cursor kept from onActivityResult, if any.
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
			cursor = null;
		}
		// Unregisters from the UIUtils singleton set in setInitializeView.
		UIUtils.getInstance().setOnTimeSelectListener(null);
		super.onDestroy();
	}
}
