/*
 * Lets a reviewer approve or reject a pending household certification application. On setup it
 * reads the application from the "data" argument, shows the applicant's name and phone, and queues
 * two requests on the default queue: one for the reviewer's rooms, kept only where the reviewer is
 * owner, along with the per-room cap, and one for relation types, kept only where they are
 * non-owner. Each selectable row sets flag before opening a popup, so the one shared item callback
 * knows which selection to apply. The yes/no buttons send an audit request on the "check" queue,
 * and its success posts an event and closes the activity.
 */
package com.mobile.community.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;
import com.mobile.community.bean.bighoursekeeper.RelationTypes;
import com.mobile.community.bean.bighoursekeeper.RelationTypesInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.SelectMyOwnCommunityPop;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseholdAuthenticationApplyInfoFragment extends BaseNewFragment
		implements View.OnClickListener , SelectMyOwnCommunityPop.MyOwnCommunityPopItemClickListener {
	/**
	 * Owner-only rooms from the room response, in the same order as the addresses in the house
	 * popup, so a popup position indexes straight back into this list.
	 */
	private List<UserCetificationInfo> mUserCetificationInfos = new ArrayList<>();
	/**
	 * Non-owner relation types, in type-popup order. This stays null until the relation response
	 * arrives with data or showPopType rebuilds it from the preferences cache.
	 */
	private List<RelationTypesInfo> mRelationTypesInfos;
	/**
	 * Left null until a room is picked; an empty value blocks approval in sendRequest.
	 */
	private String roomId;//选择的户号id

	private RelativeLayout rltHouseInfo;// 所选户号
	private TextView tvHouseInfo;// 户号显示

	private RelativeLayout rltType;// 添加类型
	private TextView tvType;// 类型显示

	private TextView tvName;// 姓名显示
	private TextView tvPhone;// 手机显示

	private RelativeLayout rltDate;// 有效期限
	private TextView tvDate;// 有效期显示
	private TextView tvDateTips;// 有效期提示



	/**
	 * 所选类型与有效期
	 */
	private int typeValue = -1,dateValue = -1;
	/**
	 * Valid-month limit of the chosen relation type, which sets how many entries the date popup
	 * lists. At -1 or 0 the loop in showPopDate adds nothing.
	 */
	private int months = -1;
	/**
	 * Which popup is open: 1 is house, 2 is type, 3 is date. It must be set before the popup
	 * shows, because onPopCommunityItemClickListener dispatches on it.
	 */
	private int flag = -1;// 控制上弹框显示的 初始化值
	/**
	 * Per-room cap, replaced by the server's getMaxPreRoom value once the room response arrives.
	 */
	private int max = 9;
	/**
	 * Labels rebuilt on each date popup; position i stands for i + 1 months.
	 */
	List<String> date = new ArrayList<>();


	public static HouseholdAuthenticationApplyInfoFragment newInstance() {
		return new HouseholdAuthenticationApplyInfoFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.household_authentication_apply_info_fragment;
	}

	@Override
	protected void initHeaderView(TitleHeadLayout titleLayout) {
		super.initHeaderView(titleLayout);
		titleLayout.setTitleText(R.string.apply_info);
		titleLayout.hideRightImg();
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		super.initContentViews(savedInstanceState);
		// If the "data" argument is absent, info stays null, so the name and phone stay blank and
		// an empty uid is sent.
		info = getArguments().getParcelable("data");
		// Views must be bound before setData, and before any response reaches initTypeInfo, which
		// touches the date row and its texts.
		setInitializeView();
		sendRoomInfoRequest();
		setData();
	}
	ListAduitingCertificationsInfo info;

	private void setData(){
		if(info!=null){
			tvName.setText(info.getApplyerName());
			tvPhone.setText(info.getApplyerPhoneNum());
		}
	}

	/**
	 * 初始化配置数据
	 */
	private void sendRoomInfoRequest() {
		// 获取户号信息
		YJLGsonRequest<HouseHoldAuthInfoRes> roomRequest = new YJLGsonRequest<HouseHoldAuthInfoRes>(
				"property.residentService.findResidentCertificationByUid", null,
				HouseHoldAuthInfoRes.class, this);
		addYJLGsonRequest2DefaultQueue(roomRequest);
		// 获取亲属关系
		YJLGsonRequest<RelationTypes> typeRequest = new YJLGsonRequest<RelationTypes>(
				"property.residentService.getRelationTypesAndValidMonth", new HashMap<String, String>(),
				RelationTypes.class, this);
		typeRequest.setDataParserKey();
		addYJLGsonRequest2DefaultQueue(typeRequest);
		setRequestQueueLoadingManagerByTag(
				"default",
				LoadingUiType.BACKGROUNDTOAST);
		startDefaultQueueRequests(true);
	}

	private void setInitializeView() {// 初始化widget
		rltHouseInfo = (RelativeLayout) getView(R.id.rlt_house_info);
		tvHouseInfo = (TextView) getView(R.id.tv_house_info);
		rltType = (RelativeLayout) getView(R.id.rlt_type);
		tvType = (TextView) getView(R.id.tv_type);
		tvName = (TextView) getView(R.id.tv_name);
		tvPhone = (TextView) getView(R.id.tv_phone);
		rltDate = (RelativeLayout) getView(R.id.rlt_date);
		tvDate = (TextView) getView(R.id.tv_date);
		tvDateTips = (TextView) getView(R.id.tv_date_tips);
		rltHouseInfo.setOnClickListener(this);
		rltType.setOnClickListener(this);
		rltDate.setOnClickListener(this);
		getView(R.id.btn_no).setOnClickListener(this);
		getView(R.id.btn_yes).setOnClickListener(this);
	}

	/**
	 * status 1通过，0拒绝
	 */
	private void sendRequest(int status) {
		// Stays empty when there is no application data.
		String uid = "";
		if(info!=null){
			uid = info.getUid();
		}
		// Only approval (status > 0) is validated, so rejection is sent without a room or period.
		// The period is required only while the date row is visible, which means the chosen type
		// has validMonth > 0.
		if (status > 0 && StringUtils.isEmpty(roomId)) {
			toast("请为TA指定一个住址");
			return;
		}
		if (status > 0 && rltDate.isShown()) {
			if (dateValue == -1) {
				toast("请指定有效期");
				return;
			}
		}
		Map<String, String> addRequestParam = new HashMap<>();
		addRequestParam.put("uid", uid);
		addRequestParam.put("roomId", roomId);
		// When no period applies (rejection, or a type without validity), dateValue goes out as
		// "-1".
		addRequestParam.put("validMonth", dateValue + "");
		addRequestParam.put("relationType", typeValue + "");
		addRequestParam.put("status", status + "");
		YJLGsonRequest<BaseReslutRes> gsonRequest = new YJLGsonRequest<BaseReslutRes>(
				"property.residentService.aduitCertificationsInfo", addRequestParam,
				BaseReslutRes.class, this);
		// A separate "check" queue lets onResponseSuccess recognise the audit result by its queue
		// tag.
		addYJLGsonRequest2QueueByTag(gsonRequest, "check",
				LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "check");
	}

	private void showPopHouse() {// 弹出户号
		// Nothing opens until the room response has delivered at least one owner room.
		if (mUserCetificationInfos == null || mUserCetificationInfos.size() <= 0) {
			return;
		}
		hideSoftInput();
		List<String> addresses = new ArrayList<>();
		for (int i = 0; i < mUserCetificationInfos.size(); i++) {
			addresses.add(mUserCetificationInfos.get(i).getLateAddress());
		}
		SelectMyOwnCommunityPop myOwnCommunityPop = new SelectMyOwnCommunityPop(getActivity(), addresses);
		myOwnCommunityPop.setmPopItemClickListener(this);
		myOwnCommunityPop.setDefaultAnimationStyle();
		myOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}

	private void showPopDate() {// 弹出有效期
		date.clear();
		hideSoftInput();
		// For example, months = 3 gives "1个月", "2个月", "3个月", while months = -1 gives an empty
		// list.
		for (int i = 1; i <= months; i++) {
			date.add(i + "个月");
		}
		SelectMyOwnCommunityPop myOwnCommunityPop = new SelectMyOwnCommunityPop(
				getActivity(), date,
				Gravity.CENTER);
		myOwnCommunityPop.setmPopItemClickListener(this);
		myOwnCommunityPop.setDefaultAnimationStyle();
		myOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}

	private void showPopType() {// 弹出关系
		hideSoftInput();
		// Used when no relation response with data has arrived yet. It rebuilds the list from the
		// cached RelationTypes with the same owner filter.
		if (mRelationTypesInfos == null) {
			if (PreferencesUtils.getRelationTypes(getActivity()) == null) {
				toast("数据加载异常，请退出重新页面，然后再进入");
				return;
			}
			mRelationTypesInfos = new ArrayList<>();
			for (RelationTypesInfo cached : ((RelationTypes) PreferencesUtils
					.getRelationTypes(getActivity())).getInfos()) {// 过滤掉业主
				if (cached.getIsOwner() != 1) {
					mRelationTypesInfos.add(cached);
				}
			}
		}
		List<String> type = new ArrayList<>();
		for (int i = 0; i < mRelationTypesInfos.size(); i++) {
			type.add(mRelationTypesInfos.get(i).getRelationDesc());
		}
		SelectMyOwnCommunityPop myOwnCommunityPop = new SelectMyOwnCommunityPop(
				getActivity(), type,
				Gravity.CENTER);
		myOwnCommunityPop.setmPopItemClickListener(this);
		myOwnCommunityPop.setDefaultAnimationStyle();
		myOwnCommunityPop.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
		lightOff();
	}

	private void initChangeRoomInfo(UserCetificationInfo item) {
		// A room whose non-owner count has reached max is refused, and the previous selection is
		// kept.
		if (item.getNoOwner() >= max) {
			toast("该住址添加人数已满");
			return;
		}
		tvHouseInfo.setText(item.getLateAddress());
		roomId = String.valueOf(item.getRoomId());
	}

	/**
	 * Example: with 6 months chosen, switching to a type with validMonth 3 gives 6 > 3, so the
	 * period resets to -1. With validMonth 12 the tip shows again. A type with validMonth 0 hides
	 * the row and clears the period, so sendRequest skips the date check.
	 */
	private void initTypeInfo(int position) {
		tvType.setText(mRelationTypesInfos.get(position).getRelationDesc());
		typeValue = mRelationTypesInfos.get(position).getRelationType();
		months = mRelationTypesInfos.get(position).getValidMonth();
		if (mRelationTypesInfos.get(position).getValidMonth() > 0) {
			rltDate.setVisibility(View.VISIBLE);
			if (dateValue > months) {
				dateValue = -1;
				tvDate.setText("请选择住户认证有效期限");
				tvDateTips.setVisibility(View.GONE);
			} else if (dateValue > 0) {
				tvDateTips.setVisibility(View.VISIBLE);
			}
		} else {
			rltDate.setVisibility(View.GONE);
			tvDateTips.setVisibility(View.GONE);
			dateValue = -1;
			tvDate.setText("请选择住户认证有效期限");
		}
	}

	private void initDateInfo(int position) {
		tvDate.setText(date.get(position));
		// Position 0 maps to 1 month, matching the labels built in showPopDate.
		dateValue = position + 1;
		tvDateTips.setText(getString(R.string.authentication_apply_date_tips,
				String.valueOf(dateValue)));
		tvDateTips.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResponseSuccess(Object response, boolean isCache,
			Object requestTag, Object queueTag) {
		super.onResponseSuccess(response, isCache, requestTag, queueTag);
		if ((response instanceof VisitorAuthInfoRes)) {
			VisitorAuthInfoRes authInfoRes = (VisitorAuthInfoRes) response;
			Intent intent = new Intent(getActivity(), VisitorAuthDetailNewActivity.class);
			intent.putExtra("id", authInfoRes.getId());
			intent.putExtra("visitorStatus", 1);
			startActivity(intent);
			getActivity().finish();
		}
		else if ((response instanceof HouseHoldAuthInfoRes)) {
			HouseHoldAuthInfoRes houseHoldAuthInfoRes = (HouseHoldAuthInfoRes) response;
			// Cleared first so that a repeated room response does not duplicate entries.
			mUserCetificationInfos.clear();
			for (int i = 0; i < houseHoldAuthInfoRes.getUserCetificationInfos().size(); i++) {// 仅仅是业主
				if (houseHoldAuthInfoRes.getUserCetificationInfos().get(i).getIsOwner() == 1) {
					mUserCetificationInfos.add(houseHoldAuthInfoRes.getUserCetificationInfos().get(i));
				}
			}
			max = houseHoldAuthInfoRes.getMaxPreRoom();
		}else if (response instanceof RelationTypes) {
			RelationTypes loadRegisterInitRes = (RelationTypes) response;
			// A null or empty list leaves mRelationTypesInfos unchanged, so showPopType falls back
			// to the cache.
			if (!CollectionUtils.isNullOrEmpty(loadRegisterInitRes.getInfos())) {
				mRelationTypesInfos = new ArrayList<>();
				for (int i = 0; i < loadRegisterInitRes.getInfos().size(); i++) {// 过滤掉业主
					if (loadRegisterInitRes.getInfos().get(i).getIsOwner() != 1) {
						mRelationTypesInfos.add(loadRegisterInitRes.getInfos().get(i));
					}
				}
				// Preselects the first non-owner type, which also sets months and whether the date
				// row shows.
				initTypeInfo(0);
				if (loadRegisterInitRes.getInfos() != null) {
					// Caches the whole unfiltered response so showPopType can rebuild the list
					// later.
					PreferencesUtils.setRelationTypes(getActivity(), loadRegisterInitRes);
				}
			}
		}

		// Checked apart from the response type: any success on the "check" queue posts
		// "check_authentication" on EventBus and then closes the activity.
		if ("check".equals(queueTag)) {
			EventBus.getDefault().post("check_authentication");
			getActivity().finish();
		}
	}

	@Override
	public void onResponseCodeFailure(int responseCode, String stateCode,
			String message, Object requestTag, Object queueTag) {
		super.onResponseCodeFailure(responseCode, stateCode, message, requestTag,
				queueTag);
	}

	@Override
	public void onResponseFailure(VolleyError volleyError, Object requestTag,
			Object queueTag) {
		super.onResponseFailure(volleyError, requestTag, queueTag);
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlt_date) {
			flag = 3;
			showPopDate();
		} else if (id == R.id.rlt_type) {
			flag = 2;
			showPopType();
		} else if (id == R.id.btn_no) {//拒绝
			sendRequest(0);
		} else if (id == R.id.btn_yes) {//通过
			sendRequest(1);
		} else if (id == R.id.rlt_get) {
			startContacts();
		} else if (id == R.id.rlt_house_info) {
			flag = 1;
			showPopHouse();
		}
	}

	@Override
	public void onPopCommunityItemClickListener(int itemPostion) {// 底部pop弹出选中监听事件
		// A flag value other than 1 to 3 ignores the click.
		switch (flag) {
		case 1:
			initChangeRoomInfo(mUserCetificationInfos.get(itemPostion));
			break;
		case 2:
			initTypeInfo(itemPostion);
			break;
		case 3:
			initDateInfo(itemPostion);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommunityPopDismiss() {
		// Undoes the dimming applied by lightOff when each popup was shown.
		lightOn();
	}

}
