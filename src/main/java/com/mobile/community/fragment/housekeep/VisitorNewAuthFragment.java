/*
 * Builds a visitor pass form. On start it fetches the user's company info, which fills in the
 * company name, the floor tags and the authorization types, and the first type becomes the
 * default. A date picker reached through the UIUtils singleton sets the start date, and
 * setVisitAuthorityDate turns that date and the chosen type into the shown validity range. The
 * generate button runs validateInput, which copies the form into fields that
 * getSubmitAuthorityRequest then reads, so they must run in that order. A successful submit opens
 * the certificate screen and clears the visitor inputs.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.housekeep.VisitorAuthCertificateActivity;
import com.mobile.community.activity.housekeep.VisitorNewAuthListActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.card.VisitorNewAuthCompanyInfo;
import com.mobile.community.bean.card.VisitorNewAuthCompanyResp;
import com.mobile.community.bean.card.VisitorNewAuthFloorInfo;
import com.mobile.community.bean.card.VisitorNewAuthTypeInfo;
import com.mobile.community.bean.card.VisitorNewGenerateAuthorityRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.FilterTelNumUtil;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VisitorNewAuthFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener, SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener{
	/**
	 * Form inputs for the host, plus the visitor's phone, name and head count; tvVisitingTime only
	 * displays the chosen date or the computed range and takes no typed input.
	 */
	private EditText etMyName;
	private EditText etMyPhone;
	private EditText etPhoneNumber;
	private EditText etVisitorName;
	private TextView tvVisitingTime;
	private EditText etVisitorCount;

	private TagFlowLayout flVisitingFloor;
	/**
	 * Cursor for the contact picked from the address book, kept in a field so onDestroy can close
	 * it.
	 */
	private Cursor cursor;
	/**
	 * Both lists come from the company response and stay null until it arrives; TagFlowLayout
	 * selections are positions into floorList.
	 */
	private List<VisitorNewAuthFloorInfo> floorList;
	private List<VisitorNewAuthTypeInfo> typeList;
	/**
	 * Floor number to preselect when the tags are built; it is compared against getFloorNumber,
	 * not against a list position.
	 */
	private int defFloorId;
	/**
	 * Type id sent on submit and used by setVisitAuthorityDate to pick the range length; it stays
	 * 0 until a type is set.
	 */
	int visitAuthorityType;
	/**
	 * Start date as a yyyy-MM-dd string; clearInput empties it, so validateInput rejects the next
	 * submit until a date is picked again.
	 */
	String visitAuthorityDate;
	/**
	 * Request code passed to the date picker, which hands it back as the type argument of
	 * onDateContent.
	 */
	private static final int ACTIVITY_VISITOR_DATE = 1;
	private TextView tvAuthValidDate;
	/**
	 * Trimmed copies of the form values, filled by validateInput and read by
	 * getSubmitAuthorityRequest.
	 */
	private String myName;
	private String myPhone;
	private String phoneNumber;
	private String visitorName;
	private String visitorCount;
	private String companyName;
	private TextView tvCompanyName;


	/**
	 * Formats the default, start and end bounds handed to the date picker.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public static VisitorNewAuthFragment newInstance() {
		return new VisitorNewAuthFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.visitor_new_auth_fragment;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout titleLayout) {
		titleLayout.setTitleText("\u8bbf\u5ba2\u6388\u6743");
		titleLayout.setRightImageResource(R.drawable.history_icon_new);
		titleLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onRightClickListener() {
				VisitorNewAuthListActivity.start(getActivity());
			}
			@Override
			public void onBackClickListener() {
				hideSoftInput();
				getActivity().finish();
			}
		});
	}
	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		// Prefills the host name and phone from the logged-in user when there is one and defaults
		// the visit date to today. It then wires the click listeners and sends the company info
		// request at once.
		tvCompanyName = (TextView) getView(R.id.tv_company_name); 
		etMyName = (EditText) getView(R.id.et_my_name);
		etMyPhone = (EditText) getView(R.id.et_my_phone);
		UserInfo userInfo = CommunityApplication.getUserInfo();
		if (userInfo != null) {//添加用户名和手机号
			etMyName.setText(userInfo.getName());
			etMyPhone.setText(userInfo.getMobile());
		}
		etPhoneNumber = (EditText) getView(R.id.et_phone_number);
		etVisitorName = (EditText) getView(R.id.et_visitor_name);
		tvAuthValidDate= (TextView)getView(R.id.tv_auth_valid_date);
		tvVisitingTime = (TextView) getView(R.id.tv_visiting_time);//到访日期
		visitAuthorityDate = DateUtils.yyyymmddFormat(System.currentTimeMillis());
		tvVisitingTime.setText(visitAuthorityDate);
		tvVisitingTime.setOnClickListener(this);
		etVisitorCount = (EditText) getView(R.id.et_visitor_count);
		flVisitingFloor = (TagFlowLayout) getView(R.id.fl_visiting_floor);
		getView(R.id.bt_generate_pass).setOnClickListener(this);
		getView(R.id.iv_phone_address).setOnClickListener(this);
		tvAuthValidDate.setOnClickListener(this);
		// The listener is set on a shared singleton, so onDestroy has to clear it again.
		UIUtils.getInstance().setOnTimeSelectListener(this);
		addYJLGsonRequest2DefaultQueue(getAuthorityCompanyRequest());
		startDefaultQueueRequests(true);
	}

	private void setFlowFloorAdapter() {
		// Each tag is a TextView with the floor number as its text and a checkbox selector
		// drawable on its left.
		TagAdapter adapterFloor = new TagAdapter<VisitorNewAuthFloorInfo>(floorList){
			@Override
			public View getView(FlowLayout parent, int position, VisitorNewAuthFloorInfo floorInfo) {
				final TextView tv=new TextView(getActivity());
				tv.setTextSize(12);
				//这里设置Drawable
				Drawable drawable = getActivity().getResources().getDrawable(R.drawable.selector_check_box);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
				tv.setCompoundDrawablePadding(DisplayUtil.dip2px(getActivity(), 5));

				tv.setText(String.valueOf(floorInfo.getFloorNumber()));
				return tv;
			}
		};
		flVisitingFloor.setAdapter(adapterFloor);
		// Preselects the last position whose floor number equals defFloorId; if none matches,
		// select stays 0 and the first floor is preselected. Example: floors 3, 5, 8 with
		// defFloorId 5 give position 1.
		int select = 0;
		for (int i = 0; i < floorList.size(); i++) {
			if (defFloorId == floorList.get(i).getFloorNumber()) {
				select = i;
			}
		}
		flVisitingFloor.setSelect(select);
	}

	/**
	 * Queries the current user's company info without parameters; the result is handled in
	 * onResponseSuccess.
	 */
	private YJLGsonRequest<VisitorNewAuthCompanyResp> getAuthorityCompanyRequest(){
		YJLGsonRequest<VisitorNewAuthCompanyResp> request = new YJLGsonRequest<VisitorNewAuthCompanyResp>("property.centerguard.queryAuthorityCompanyInfoByUid", VisitorNewAuthCompanyResp.class, this);
		request.setParserKey("data");
		return request;
	}

	private YJLGsonRequest<VisitorNewGenerateAuthorityRes> getSubmitAuthorityRequest(){
		// Reads the fields that validateInput fills, so it is built only after that check passes.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("visitorName",visitorName);
		paramsMap.put("visitorPhone",phoneNumber);
		paramsMap.put("visitNumber",visitorCount);//到访人数
		paramsMap.put("audienceName", myName);
		paramsMap.put("audiencePhone", myPhone);
		paramsMap.put("visitDate",visitAuthorityDate); //到访日期
		// The type id is sent only when the server offered types; otherwise the key is left out.
		if (!CollectionUtils.isNullOrEmpty(typeList)) {
			paramsMap.put("visitAuthorityType",visitAuthorityType);
		}
		//集合分割-楼层
		Set<Integer> selectedList = flVisitingFloor.getSelectedList();
		// Selected positions are mapped to floor numbers, sorted in ascending order and joined
		// with commas, and substring drops the trailing comma. Example: positions 2 and 0 over
		// floors 3, 5, 8 give 8 and 3, sent as "3,8". With nothing selected the key is omitted.
		Iterator<Integer> itSelected = selectedList.iterator();
		int selectSize = selectedList.size();
		StringBuffer chooseFloorList = new StringBuffer();
		if (selectSize > 0){
			List<Integer> selectInts = new ArrayList<>();
			while (itSelected.hasNext()) {
				int currentfloor = itSelected.next();
				int chooseFloor = floorList.get(currentfloor).getFloorNumber();
				selectInts.add(chooseFloor);
			}
			Collections.sort(selectInts);
			for (int i = 0; i < selectInts.size(); i++) {
				chooseFloorList.append(selectInts.get(i));
				chooseFloorList.append(",");
			}
			paramsMap.put("visitFloorNumber",chooseFloorList.toString().substring(0, chooseFloorList.toString().length() - 1));
		}
		YJLGsonRequest<VisitorNewGenerateAuthorityRes> request = new YJLGsonRequest<VisitorNewGenerateAuthorityRes>("property.centerguard.submitAuthority", paramsMap, VisitorNewGenerateAuthorityRes.class, this);
		request.setParserKey("data");
		return request;
	}
	@Override
	public void onResponseSuccess(Object response, boolean isCache,Object errorResp,Object tag) {
		// Two responses arrive here: the company info requested at start and the pass from a
		// submit.
		if (response instanceof VisitorNewAuthCompanyResp){
			VisitorNewAuthCompanyResp authCompanyResp = (VisitorNewAuthCompanyResp)response;
			// Any result code other than 200 shows the server message and finishes the whole
			// screen.
			if (authCompanyResp.getResult_code() == 200){
				VisitorNewAuthCompanyInfo authCompanyInfo = authCompanyResp.getCompanyInfo();
				tvCompanyName.setText(authCompanyInfo.getCompanyName());
				floorList = authCompanyInfo.getFloorList();
				typeList = authCompanyInfo.getTypeList();
				defFloorId = authCompanyInfo.getDefFloorId();
				// Tags are built only for a non-empty floor list; with no floors, validateInput
				// refuses every submit.
				if (!CollectionUtils.isNullOrEmpty(floorList)) {//设置楼层标签
					setFlowFloorAdapter();
				}
				if (!CollectionUtils.isNullOrEmpty(typeList)) {//设置授权类型，默认取第一项
					tvAuthValidDate.setText(typeList.get(0).getTypeName());
					// Calling setVisitAuthorityDate here switches the date text to the range of
					// the default type.
					visitAuthorityType = typeList.get(0).getTypeId();
					setVisitAuthorityDate();
				}
			} else {
				hideSoftInput();
				toast(authCompanyResp.getResult_msg());
				getActivity().finish();
			}
		}else if(response instanceof VisitorNewGenerateAuthorityRes){
			VisitorNewGenerateAuthorityRes generateAuthorityRes = (VisitorNewGenerateAuthorityRes)response;
			String authorityNo = generateAuthorityRes.getAuthorityNo();
			// An empty pass number still counts as success, but it only shows a toast instead of
			// opening the certificate.
			if (!TextUtils.isEmpty(authorityNo)) {
				VisitorAuthCertificateActivity.start(getActivity(), authorityNo);
			} else {
				toastSuccess("\u751f\u6210\u901a\u884c\u8bc1\u6210\u529f");
			}
			// Runs on both branches; the host name, host phone and floor selection are kept for
			// the next pass.
			clearInput();
		}
	}

	private void clearInput() {//重置视图输入内容
		// Resets only the visitor part of the form; emptying visitAuthorityDate forces a new date
		// choice before the next submit.
		etPhoneNumber.setText("");
		etVisitorName.setText("");
		tvVisitingTime.setText("");
		visitAuthorityDate = "";
		etVisitorCount.setText("");
	}
	@Override
	public void onClick(View v) {
		// Generate queues the submit request with a loading dialog, but only after validateInput
		// passes.
		int id = v.getId();
		if (id == R.id.bt_generate_pass) {
			if (validateInput()) {
				addYJLGsonRequest2QueueByTag(getSubmitAuthorityRequest(), "default", LoadingUiType.DIALOGTOAST);
				startQueueRequests(true,"default");
			}
		} else if (id == R.id.tv_visiting_time) {
			// The picker defaults to today and is bounded from today to DateUtils.getNextMonth of
			// the current time; its result returns through onDateContent under
			// ACTIVITY_VISITOR_DATE.
			long currTime = DateUtils.getCurrTime();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("defaultDate", sdf.format(Long.valueOf(currTime)));
			params.put("startDate", sdf.format(Long.valueOf(DateUtils.getCurrTime())));
			params.put("endDate", sdf.format(Long.valueOf(DateUtils.getNextMonth(currTime))));
			UIUtils.getInstance().setDateControl(getActivity(), params, ACTIVITY_VISITOR_DATE);
		} else if (id == R.id.iv_phone_address) {//从通讯录获取
			startContacts();
		} else if (id == R.id.tv_auth_valid_date) {
			// The popup opens only when there are two or more types; with one or none the default
			// cannot be changed.
			if (typeList != null && typeList.size() > 1){
				showPop();
			}
		}
	}

	private void showPop(){
		// Names are added in typeList order, so the clicked popup position indexes typeList
		// directly; lightOff dims the screen until onCommunityPopDismiss calls lightOn.
		hideSoftInput();
		List<String> typeNameList = new ArrayList<>();
		for (int i = 0; i < typeList.size(); i++) {
			typeNameList.add(typeList.get(i).getTypeName());
		}
		SelectMyOwnCommunityPop popup = new SelectMyOwnCommunityPop(getActivity(),typeNameList);
		popup.setmPopItemClickListener(this);
		popup.setDefaultAnimationStyle();
		popup.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}
	@Override
	public void onPopCommunityItemClickListener(int position) {//设置授权有效期
		// Same steps as the default choice in onResponseSuccess, so the shown range follows the
		// newly picked type.
		tvAuthValidDate.setText(typeList.get(position).getTypeName());
		visitAuthorityType = typeList.get(position).getTypeId();
		setVisitAuthorityDate();
	}
	@Override
	public void onCommunityPopDismiss() {
		lightOn();
	}
	/**
	 * 进行输入有效性验证
	 */
	private boolean validateInput() {//输入验证
		// Trims every input into a member field. It then checks the visitor phone, name, date and
		// count, then that a floor is selected, then the company name, host name and host phone.
		// The first failure shows its own toast and returns false.
		companyName = tvCompanyName.getText().toString().trim();
		myName = etMyName.getText().toString().trim();
		myPhone = etMyPhone.getText().toString().trim();

		phoneNumber = etPhoneNumber.getText().toString().trim();
		visitorName = etVisitorName.getText().toString().trim();

		visitorCount = etVisitorCount.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {//手机号验证
			toast("\u8bbf\u5ba2\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		} else if (TextUtils.isEmpty(visitorName)) {//访客姓名
			toast("\u8bbf\u5ba2\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		} else if (TextUtils.isEmpty(visitAuthorityDate)) {//到访日期
			toast("\u8bf7\u9009\u62e9\u5230\u8bbf\u65f6\u95f4");
			return false;
		} else if (TextUtils.isEmpty(visitorCount)) {//到访人数
			toast("\u8bf7\u586b\u5199\u5230\u8bbf\u4eba\u6570");
			return false;
		}
		// Also fails when no floors were loaded, since then there is nothing to select.
		if (CollectionUtils.isNullOrEmpty(floorList) || flVisitingFloor.getSelectedList().size() == 0) {
			toast("\u8bf7\u9009\u62e9\u6388\u6743\u697c\u5c42");
			return false;
		}
		if (TextUtils.isEmpty(companyName)) {//公司名称非空验证
			toast("\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
			return false;

		} else if (TextUtils.isEmpty(myName)) {//我的名字
			toast("\u6211\u7684\u540d\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
			return false;

		} else if (TextUtils.isEmpty(myPhone)) {//联系电话
			toast("\u8054\u7cfb\u65b9\u5f0f\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with RESULT_OK is handled, and its data URI identifies the picked
		// contact.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			ContentResolver reContentResolverol = getActivity().getContentResolver();
			// 获得联系人的ID号
			cursor = getActivity().managedQuery(data.getData(), null, null, null, null);
			// The _ID from the contact's first row is used to query that contact's phone rows.
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				// 获得联系人电话的cursor
				Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
				if (phone != null) {
					// Each phone row overwrites both fields, so for a contact with several numbers
					// the last row wins; the number goes through FilterTelNumUtil.trimTelNum
					// first.
					while (phone.moveToNext()) {
						String strPhoneNumber = phone.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String strPhoneName = phone.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						etPhoneNumber.setText(FilterTelNumUtil.trimTelNum(strPhoneNumber));
						etVisitorName.setText(strPhoneName);
					}

					//释放资源
					if (!phone.isClosed()) {
						// The phone cursor is closed here; the managed contact cursor stays in the
						// field until onDestroy.
						phone.close();
					}
				} else {
					// A null phone cursor and an empty contact result show the same toast.
					toast("\u8bf7\u68c0\u67e5\u8bfb\u53d6\u8054\u7cfb\u4eba\u4fe1\u606f\u6743\u9650\u662f\u5426\u5df2\u7ecf\u5f00\u542f");
				}
			}else {
				toast("\u8bf7\u68c0\u67e5\u8bfb\u53d6\u8054\u7cfb\u4eba\u4fe1\u606f\u6743\u9650\u662f\u5426\u5df2\u7ecf\u5f00\u542f");
			}
		}
	}

	@Override
	public void onDestroy() {
		// Closes the contact cursor and unregisters from the UIUtils singleton so it no longer
		// calls back into this destroyed fragment.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		UIUtils.getInstance().setOnTimeSelectListener(null);
		super.onDestroy();
	}

	/**
	 * Time selection is not used; only dates are handled.
	 */
	@Override
	public void onTimeContent(StringBuilder buffer, int type) {

	}

	@Override
	public void onDateContent(StringBuilder buffer, int type) {
		// Only the type matching the request code given to setDateControl is used, and its buffer
		// holds the new start date.
		switch (type) {
			case ACTIVITY_VISITOR_DATE:
			visitAuthorityDate = buffer.toString();
			setVisitAuthorityDate();
			break;
		}
	}

	private void setVisitAuthorityDate(){
		// Parses the yyyy-MM-dd start into a Calendar, subtracting 1 from the month because
		// Calendar months start at 0; a string without a dash leaves the Calendar at the current
		// time.
		Calendar calendar = Calendar.getInstance();
		if (visitAuthorityDate.toString().contains("-")){
			String[] dates = visitAuthorityDate.split("-");
			calendar.set(Integer.valueOf(dates[0]),Integer.valueOf(dates[1]) -1, Integer.valueOf(dates[2]));
		}
		// Types 0 and 1 show only the start date. Type 2 adds 6 days, so a start on the 10th ends
		// on the 16th, which is seven days counted inclusively. Type 3 adds 6 months and type 4
		// adds one year, and any other type leaves the text unchanged.
		if (visitAuthorityType == 0) {
			tvVisitingTime.setText(visitAuthorityDate);
		}else if (visitAuthorityType == 1) {
			tvVisitingTime.setText(visitAuthorityDate);
		}else if (visitAuthorityType == 2) {//最近一周
			calendar.add(Calendar.DAY_OF_MONTH, 6);
			tvVisitingTime.setText(visitAuthorityDate +" \u81f3 " +DateUtils.yyyymmddFormat(calendar.getTime()));
		}else if (visitAuthorityType == 3) {//最近半年
			calendar.add(Calendar.MONTH, 6);
			tvVisitingTime.setText(visitAuthorityDate +" \u81f3 " +DateUtils.yyyymmddFormat(calendar.getTime()));
		}else if (visitAuthorityType == 4) {//最近一年
			calendar.add(Calendar.YEAR, 1);
			tvVisitingTime.setText(visitAuthorityDate +" \u81f3 " +DateUtils.yyyymmddFormat(calendar.getTime()));
		}
	}
	/**
	 * 将日期转换成时间戳
	 *
	 */
	public static long getTime(String user_time) {
		// Converts a yyyy-MM-dd string to epoch milliseconds and returns 0 when parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = sdf.parse(user_time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
