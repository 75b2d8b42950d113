/*
 * A form that adds or edits a family contact: a name, a phone number, and one of two
 * relationships. If the activity's intent carries a MyFamilyInfo under "family", the fields are
 * prefilled and the save request includes that entry's id; without it, a new entry is sent. The
 * phone-book button calls startContacts, and onActivityResult for request code 2 copies the picked
 * contact's first number and name into the fields. Saving from either the header or the button
 * validates the input, sends "property.editfamily.editFamilyMember", and on success broadcasts and
 * posts "family_info_update" before finishing. typeValue and type always change together, holding
 * the chosen relationship as text and as 1 or 2.
 */
package com.mobile.community.fragment.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.FamilCarAdpater;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.FamilyCarInfo;
import com.mobile.community.bean.activity.MyFamilyInfo;
import com.mobile.community.bean.activity.MyFamilyInfoReq;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

public class MyFamilyAddFragment extends BaseNewFragment implements View.OnClickListener, AdapterView.OnItemClickListener  {

	private TextView mName;
	private PhoneNumEditText mPhoneNumber;
	private LinearLayout mPhoneAddressBtn;
	private LinearLayout mRadioGroupOneBtn;
	private LinearLayout mRadioGroupTwoBtn;

	private TextView mRadioOne;
	private TextView mRadioTwo;
	
	private Button mSaveBtn;
	/**
	 * typeValue is sent to the server and type is used to skip redundant reselection. Their
	 * defaults match what selectOneRelationShip sets.
	 */
	private String typeValue="家人";
	private int type=1;

	private ListView mListView;
	private FamilCarAdpater carListAdapter;

	/**
	 * Kept in a field so onDestroy can close it if it is still open.
	 */
	private Cursor cursor;// 电讯录存放数据

	/**
	 * Non-null means edit mode. Its customerFamilyId is then added to the save request.
	 */
	private MyFamilyInfo myFamilyInfo;

	public static MyFamilyAddFragment newInstance() {
		return new MyFamilyAddFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Read from the hosting activity's intent. It is null when no "family" extra is present,
		// which puts the form in add mode.
		myFamilyInfo = (MyFamilyInfo) getActivity().getIntent().getSerializableExtra("family");
	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.my_family_add_fragment, null, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: fillData2Views uses the views that setInitializeView looks up, so it
		// must run after it.
		setHeadView();
		setInitializeView();
		fillData2Views();
	}
	
	private void setInitializeView(){
		mName = (TextView)mContentView.findViewById(R.id.name);
		mPhoneNumber = (PhoneNumEditText)mContentView.findViewById(R.id.phone_number);
		mPhoneAddressBtn = (LinearLayout)mContentView.findViewById(R.id.phone_address_btn);
		mPhoneAddressBtn.setOnClickListener(this);
		
		mSaveBtn= (Button)mContentView.findViewById(R.id.save_btn);
		mSaveBtn.setOnClickListener(this);
		mRadioGroupOneBtn =  (LinearLayout)mContentView.findViewById(R.id.radiogroup_one_btn);
		mRadioGroupTwoBtn =  (LinearLayout)mContentView.findViewById(R.id.radiogroup_two_btn);
		mRadioOne= (TextView)mContentView.findViewById(R.id.radio_one);
		mRadioTwo= (TextView)mContentView.findViewById(R.id.radio_two);
		mRadioGroupOneBtn.setOnClickListener(this);
		mRadioGroupTwoBtn.setOnClickListener(this);
		
	}
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.my_family);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("保存");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				setDataRequest();
			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	private void fillData2Views(){
		if (myFamilyInfo != null){
			mName.setText(myFamilyInfo.getName());
			mPhoneNumber.setText(myFamilyInfo.getPhoneNo());
			// Any relationship other than exactly "家人", including null, selects the second option.
			if("家人".equals(myFamilyInfo.getRelationship()))
				selectOneRelationShip();
			else
				selectTwoRelationShip();
		}
	}
	/**
	 * 选择最紧急之亲友的RadioBtn设置选中
	 */
	public void selectTwoRelationShip() {
		mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(
				R.drawable.plugin_camera_choosed_v6), null, null, null);
		mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(
				R.drawable.select_circle_radio_v6), null, null, null);
		typeValue="亲友";
		type=2;
		
	}
	/**
	 * 选择最紧急之家人的RadioBtn设置选中
	 */
	public void selectOneRelationShip() {
		mRadioOne.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(
				R.drawable.plugin_camera_choosed_v6), null, null, null);
		mRadioTwo.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(
				R.drawable.select_circle_radio_v6), null, null, null);
		typeValue="家人";
		type=1;
		
	}
	@Override
	public void onClick(View view) {
		// There is no return after saving, so the remaining id checks still run; none of them
		// match the save button.
		if (view.getId() == R.id.save_btn) {
			setDataRequest();
		}
		if (view.getId() == R.id.phone_address_btn) {
			startContacts();

			return;
		}
		if (view.getId() == R.id.radiogroup_one_btn) {
			// The guard skips redrawing and resetting the fields when this option is already
			// chosen.
			if(type!=1)selectOneRelationShip();
			return;
		}
		if (view.getId() == R.id.radiogroup_two_btn) {
			if(type!=2)selectTwoRelationShip();
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2 is the request code this handler expects for the contacts pick.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				ContentResolver reContentResolverol = getActivity().getContentResolver();
				Uri contactData = data.getData();
				// Only the _ID column of the picked contact URI is queried, because the id is all
				// that the phone lookup below needs.
				cursor = getActivity().managedQuery(contactData, new String[] { ContactsContract.Contacts._ID }, null, null, null);
        
				// A null or empty cursor is reported to the user as a likely missing contacts-read
				// permission, and the method returns.
				if (cursor == null || cursor.getCount() == 0) {
					      toast("请检查读取联系人信息权限是否已经开启");
					return;
				}

				cursor.moveToFirst();
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
				// Selects phone rows whose CONTACT_ID equals the picked id. Only the first row is
				// used, so for a contact with several numbers the first returned number fills the
				// form.
				Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
				
				
				if (phone == null) {
					toast("请检查读取联系人信息权限是否已经开启");
					return;
				}

				if (phone.moveToFirst()) {
					String phoneNum = phone
							.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String  name = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					mName.setText(name);
					// The raw number is passed through FilterTelNumUtil.trimTelNum before it is
					// shown in the phone field.
					mPhoneNumber.setText(FilterTelNumUtil.trimTelNum(phoneNum));
				}
				// The phone cursor is closed whether or not a row was found.
				if(!phone.isClosed()){
					phone.close();
				}
				

			}
		}
		// super is called for every request code, including ones this method does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setDataRequest(){
		// Checks run in this order: empty name, emoji in name, empty phone, phone format. The
		// first failure shows a toast and returns without sending anything.
		String phone  = mPhoneNumber.getText().toString().trim();
		String name = mName.getText().toString().trim();
		
		if(TextUtils.isEmpty(name)){
			ToastUtils.showNormalToast(getActivity(), "名字不能为空!");
			return;
		}else if(EditUtil.isEmojiCharacter(name)){
			ToastUtils.showNormalToast(getActivity(), "名字不能带有表情符号!");
			return ;
		}else if(TextUtils.isEmpty(phone)){
			ToastUtils.showNormalToast(getActivity(), "手机号码不能为空!");
			return;
		}else if(!EditUtil.checkPhoneNumber(phone)){
			ToastUtils.showNormalToast(getActivity(), R.string.check_phone_error_hint);
			return ;
		}
		
		MyFamilyInfoReq request = new MyFamilyInfoReq();
		// The flag is 1 for both add and edit. The only difference between the two requests is
		// whether customerFamilyId is set below.
		request.setFlag(1);
		request.setName(name);
		request.setRelationship(typeValue);
		request.setFamilyPhoneNo(phone);
		if (myFamilyInfo != null){
			request.setCustomerFamilyId(myFamilyInfo.getCustomerFamilyId());
		}
		YJLGsonRequest<BaseReslutRes> significantReq = new YJLGsonRequest<BaseReslutRes>(
				"property.editfamily.editFamilyMember", request, BaseReslutRes.class, this);
		addYJLGsonRequest2DefaultQueue(significantReq);
		// Unlike the silent coupon-count request, this uses the default queue with a dialog
		// loading indicator.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}
	
	@Override
	public void onResponseSuccess(Object tag, boolean fromCache,
			Object reqData, Object resData) {
		super.onResponseSuccess(tag, fromCache, reqData, resData);
		
		if(tag instanceof BaseReslutRes){
			// Success is announced twice under the same name: as a system broadcast action and as
			// a String event on EventBus. The EventBus post happens after finish is called.
			Intent intent = new Intent("family_info_update");
			getActivity().sendBroadcast(intent);
			ToastUtils.showSuccessToast(getActivity(), "保存成功!");
			getActivity().finish();
			EventBus.getDefault().post("family_info_update");
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		FamilyCarInfo item = carListAdapter.getItem(position);
		if (item.getUseFlag() == 1) {
			item.setUseFlag(0);
		} else
			item.setUseFlag(1);
		carListAdapter.notifyDataSetChanged();
	}
	@Override
	public void onDestroy() {
		// Closes the contacts cursor from onActivityResult if it is still open, then drops the
		// reference.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		super.onDestroy();
	}
}
