/*
 * Collects a delivery address (receiver name, phone, detailed address, province/city/area and,
 * where the area has any, a community) and saves it, either as a new address or as an edit of one
 * passed in the activity intent. On start it reads the seller id, SKU ids and any existing address
 * from the intent, prefills the form and requests the seller's deliverable area tree. When the
 * tree arrives, onResponseSuccess restores the saved region or falls back to the first area, and
 * silently requests that area's communities if it has any. Community lists are cached per area
 * code in map. The two pickers write the shared fields mProvice, mCity, mArea and
 * mSelectedAddressCommunity, which setRequestData reads when the save button posts the address.
 * The saved FreshAddress is broadcast and the activity finishes.
 */
package com.mobile.community.fragment.fresh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.fresh.AddAddressReq;
import com.mobile.community.bean.fresh.AddressCommunity;
import com.mobile.community.bean.fresh.AddressCommunityRes;
import com.mobile.community.bean.fresh.AddressProviceRes;
import com.mobile.community.bean.fresh.AddressServiceCommunityReq;
import com.mobile.community.bean.fresh.Area;
import com.mobile.community.bean.fresh.City;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.bean.fresh.Provices;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.fresh.AddressCommunityPopWindow;
import com.mobile.community.widgets.fresh.AddressProvicePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddAddressNewFragment extends BaseNewFragment implements View.OnClickListener, AddressCommunityPopWindow.AddressPopWindowListener, AddressProvicePopWindow.AddressProvicePopWindowListener {
	/**
	 * Keys for the extras read from the hosting activity's intent; PARAM_ADDRESS also names the
	 * extra put on both broadcasts sent after a successful save.
	 */
	public static final String PARAM_TITLERESID = "titleResId";
	public static final String PARAM_ADDRESS = "addresseslList";
	public static final String PARAM_SELLERID = "sellerid";
	public static final String PARAM_LOGICTYPE = "logic_type";
	public static final String PARAM_SKUS = "skus";
	
	private TextView mLocationAreaNameTextView = null;
	private TextView mCommunityNameTextView = null;
	
	/**
	 * Address being edited; null means a new address. Several methods branch on it:
	 * initCommunityData returns at once, and setCommunityData looks for its community id.
	 */
	private FreshAddress mFreshAddresses = null;
	/**
	 * Community list for the currently chosen area, from a response or the cache; while it is
	 * null, tapping the community row does nothing.
	 */
	private AddressCommunityRes mAddressCommunityRes;

	private EditText mGoodsReceiptPeopleNameEdit = null;
	private EditText mContactWayTelephoneEdit = null;
	private EditText mDetailedAddressNameEdit = null;
	
	private Button mSaveBtn = null;

    /**
     * Community sent with the save; it also overrides the area name taken from the area text view.
     */
    private AddressCommunity mSelectedAddressCommunity;

    /**
     * -1 means no seller id was passed, and every request builder then leaves the seller id unset.
     */
    public int sellerId = -1;
    private ArrayList<Integer> skus;
    /**
     * Community responses keyed by area code, so returning to an area already loaded reuses its
     * list instead of requesting it again.
     */
    private HashMap<String, AddressCommunityRes> map = new HashMap<>();
    private Area mArea;
    private City mCity;
    private Provices mProvice;
	public static AddAddressNewFragment newInstance() {
		return new AddAddressNewFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.add_address_fragment;
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		// The extras must be read before setInitializeView, which prefills the form from
		// mFreshAddresses.
		sellerId = getActivity().getIntent().getIntExtra(PARAM_SELLERID, -1);
		skus = getActivity().getIntent().getIntegerArrayListExtra(PARAM_SKUS);
		mFreshAddresses = getActivity().getIntent().getParcelableExtra(PARAM_ADDRESS);
		setHeadView();
		setInitializeView();
		mLocationAreaNameTextView.setOnClickListener(this);
		// The community row stays hidden until an area with communities is known.
		mContentView.findViewById(R.id.location_community_title_layout).setVisibility(View.GONE);
        // Requests the seller's deliverable area tree; the AddressProviceRes branch of
        // onResponseSuccess handles the reply.
        addYJLGsonRequest2DefaultQueue(getRequestData(sellerId, skus));
        startDefaultQueueRequests(true);
	}

	private YJLGsonRequest<AddressProviceRes> getProviceRequest( int sellerId, List<Integer> skus){
		AddressServiceCommunityReq req = new AddressServiceCommunityReq();
		if (sellerId != -1) {
			req.setSellerId(sellerId);
		}
		if (skus != null) {
			req.setSkuIds(skus);
		}
		return new YJLGsonRequest<AddressProviceRes>("eshop.reviveAddressService.findTreeCitys", req, AddressProviceRes.class, this);
	}
	
	private YJLGsonRequest<AddressCommunityRes> getCommunity(int sellerId, List<Integer> skus){
        AddressServiceCommunityReq req = new AddressServiceCommunityReq();
        if (sellerId != -1) {
            req.setSellerId(sellerId);
        }
        if (skus != null) {
            req.setSkuIds(skus);
        }
        return new YJLGsonRequest<AddressCommunityRes>(req.getMethodFromChild(), req, AddressCommunityRes.class, this);
    }

	private YJLGsonRequest<AddressProviceRes> getRequestData( int sellerId, List<Integer> skus){
		AddressServiceCommunityReq req = new AddressServiceCommunityReq();
		if (sellerId != -1) {
			req.setSellerId(sellerId);
		}
		if (skus != null) {
			req.setSkuIds(skus);
		}
		return new YJLGsonRequest<AddressProviceRes>("eshop.reviveAddressService.listSellerSendAreas", req, AddressProviceRes.class, this);
	}
	/**
	 * Area code of the latest community request; onResponseSuccess caches the community response
	 * under the value it holds at that moment.
	 */
	private String areaCode = "";
	/**
	 * An empty or null areaCode is left out of the request rather than sent blank.
	 */
	private YJLGsonRequest<AddressCommunityRes> getCommunityData(int sellerId, List<Integer> skus, String areaCode){
		AddressServiceCommunityReq req = new AddressServiceCommunityReq();
		if (sellerId != -1) {
			req.setSellerId(sellerId);
		}
		if (skus != null) {
			req.setSkuIds(skus);
		}
		if (!StringUtils.isEmpty(areaCode)) {
			req.setAreaCode(areaCode);
		}
		return new YJLGsonRequest<AddressCommunityRes>("eshop.reviveAddressService.listSellerSendComms", req, AddressCommunityRes.class, this);
	}

	private void setInitializeView() {
		mLocationAreaNameTextView = (TextView) mContentView.findViewById(R.id.location_area_name);
		mGoodsReceiptPeopleNameEdit = (EditText) mContentView.findViewById(R.id.goods_receipt_people_name);
		mContactWayTelephoneEdit = (EditText) mContentView.findViewById(R.id.contact_way_telephone);
		mDetailedAddressNameEdit = (EditText) mContentView.findViewById(R.id.detailed_address_name);
		mCommunityNameTextView = (TextView) mContentView.findViewById(R.id.location_community_name);
		mCommunityNameTextView.setOnClickListener(this);
		
		mSaveBtn = (Button) mContentView.findViewById(R.id.determine_vote);
		mSaveBtn.setOnClickListener(this);
		// For an edit, the stored region and community names are shown only when validFlag is 1,
		// but the ids below are kept in either case.
		if (mFreshAddresses != null) {
			mGoodsReceiptPeopleNameEdit.setText(mFreshAddresses.getReciveName());
			mContactWayTelephoneEdit.setText(mFreshAddresses.getPhone());
			mDetailedAddressNameEdit.setText(mFreshAddresses.getAddress());
			
			if (mFreshAddresses.getValidFlag() == 1) {
				mLocationAreaNameTextView.setText(mFreshAddresses.getAreaName());
				mCommunityNameTextView.setText(mFreshAddresses.getCommunityName());
			}
			
			// Rebuilds the region objects from the numeric ids as strings (province id 11 becomes
			// code "11"), so a save sends them even if the user never opens the picker.
			mSelectedAddressCommunity = new AddressCommunity();
			mSelectedAddressCommunity.setCommunityId(mFreshAddresses.getCommunityId());
			mSelectedAddressCommunity.setCommunityName(mFreshAddresses.getCommunityName());
			mSelectedAddressCommunity.setAreaName(mFreshAddresses.getAreaName());
			mProvice = new Provices();
			mProvice.setCode(String.valueOf(mFreshAddresses.getProvinceId()));
			mCity = new City();
			mCity.setCode(String.valueOf(mFreshAddresses.getCityId()));
			mArea = new Area();
			mArea.setCode(String.valueOf(mFreshAddresses.getAreaId()));
		}
	}

	private void setHeadView() {
		// The title comes from the intent, defaulting to sx_add_address when no resource id is
		// passed.
		int titleRes = getActivity().getIntent().getIntExtra(PARAM_TITLERESID, R.string.sx_add_address);
		mHeadLayout.setTitleText(titleRes);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {

			}
		});
	}

	@Override
	public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object flag) {
		super.onResponseSuccess(response, fromCache, tag, flag);
		if (response instanceof FreshAddress) {
			FreshAddress freshAddress = (FreshAddress)response;
			// Two broadcasts carry the saved address, "update_close" first and then
			// "other_activity", before the activity is closed.
			Intent catIntent = new Intent("update_close");
			catIntent.putExtra(PARAM_ADDRESS, freshAddress);
			getActivity().sendBroadcast(catIntent);
			catIntent = new Intent("other_activity");
			catIntent.putExtra(PARAM_ADDRESS, freshAddress);
			getActivity().sendBroadcast(catIntent);
			getActivity().finish();
		}
		else if (response instanceof AddressCommunityRes) {
			// setCommunityData runs before caching, so a displayed list is always the one just
			// stored under areaCode.
			mAddressCommunityRes = (AddressCommunityRes)response;
			setCommunityData();
			map.put(areaCode, mAddressCommunityRes);
		}else if (response instanceof AddressProviceRes){
			// Kept for the region picker; onClick refuses to open it while this list is empty or
			// null.
			mProviceList = ((AddressProviceRes)response).getInfos();
			// For a new address all three ids stay -1, so the search below looks for the code
			// "-1".
			int provinceId = -1;
			int cityId = -1;
			int areaId = -1;
			if (mFreshAddresses != null) {
				provinceId = mFreshAddresses.getProvinceId();
				cityId = mFreshAddresses.getCityId();
				areaId = mFreshAddresses.getAreaId();
			}
			boolean isFirst = false;
			// Restore the saved province/city/area of the edited address and load its communities
			for (int i = 0; i < mProviceList.size(); i++) {
				if(mProviceList.get(i).getCode().equals(String.valueOf(provinceId))) {
					for (int j = 0; j < mProviceList.get(i).getChileArea().size(); j++){
						if(mProviceList.get(i).getChileArea().get(j).getCode().equals(String.valueOf(cityId))){
							for (int k = 0; k < mProviceList.get(i).getChileArea().get(j).getChileArea().size(); k++){
								if(mProviceList.get(i).getChileArea().get(j).getChileArea().get(k).getCode().equals(String.valueOf(areaId))){
									mLocationAreaNameTextView.setText(mProviceList.get(i).getLabel()+" "+mProviceList.get(i).getChileArea().get(j).getLabel()+" "+mProviceList.get(i).getChileArea().get(j).getChileArea().get(k).getLabel());
									// isFirst is set whenever the saved area is matched.
									// Communities are requested only when it has communities.
									isFirst = true;
									if (mProviceList.get(i).getChileArea().get(j).getChileArea().get(k).getCommSize() > 0) {
										areaCode = mProviceList.get(i).getChileArea().get(j).getChileArea().get(k).getCode();
										addYJLGsonRequest2QueueByTag(getCommunityData(sellerId, skus, areaCode), "silence", LoadingUiType.SILENCE);
										startQueueRequests(true, "silence");
									}
								}
							}
						}
					}
				}
			}
			// Otherwise fall back to the first area of the first city of the first province
			if (!isFirst) {
				// The fallback requires every level of the first branch to exist and be non-empty,
				// and the first area to have communities. Only then is the community row shown and
				// its communities requested. The area text and the mProvice, mCity and mArea
				// fields are not set here.
				if (!mProviceList.isEmpty() && mProviceList.get(0) != null
						&& !mProviceList.get(0).getChileArea().isEmpty() && mProviceList.get(0).getChileArea().get(0) != null
						&& !mProviceList.get(0).getChileArea().get(0).getChileArea().isEmpty()
						&& mProviceList.get(0).getChileArea().get(0).getChileArea().get(0) != null
						&& mProviceList.get(0).getChileArea().get(0).getChileArea().get(0).getCommSize() > 0) {
					mContentView.findViewById(R.id.location_community_title_layout).setVisibility(View.VISIBLE);
					areaCode = mProviceList.get(0).getChileArea().get(0).getChileArea().get(0).getCode();
					addYJLGsonRequest2QueueByTag(getCommunityData(sellerId, skus, areaCode), "silence", LoadingUiType.SILENCE);
					startQueueRequests(true, "silence");
				}
			}
		}
	}

	private void setRequestData() {
		// Fields are trimmed, so input made only of spaces counts as empty.
		String goodsReceiptPeopleName = mGoodsReceiptPeopleNameEdit.getText().toString().trim();
		String contactWayTelephone = mContactWayTelephoneEdit.getText().toString().trim();
		String detailedAddressName = mDetailedAddressNameEdit.getText().toString().trim();
		String locationAreaName = mLocationAreaNameTextView.getText().toString().trim();
		String communityName = mCommunityNameTextView.getText().toString().trim();
		// The checks run in form order; the first failing one shows a toast and returns without
		// sending anything.
		if (goodsReceiptPeopleName.equals("") || goodsReceiptPeopleName.equals(null)) {
			toast("请输入收货人姓名");
			return;
		}

		if (TextUtils.isEmpty(contactWayTelephone)) {
			toast("请输入联系方式");
			return;
		}

		if (TextUtils.isEmpty(detailedAddressName)) {
			toast("收货人详细地址不能为空");
			return;
		}

		if (TextUtils.isEmpty(locationAreaName)) {
			toast("请选择所在地区");
			return;
		}

		// A community is required only while the community row is visible, that is, when the
		// chosen area has communities.
		if(mContentView.findViewById(R.id.location_community_title_layout).getVisibility() == View.VISIBLE &&
				TextUtils.isEmpty(communityName)){
			toast("请选择所在小区");
			return;
		}

        AddAddressReq addAddressReq = new AddAddressReq();
        
        addAddressReq.setReciveName(goodsReceiptPeopleName);
        addAddressReq.setPhone(contactWayTelephone);
        // The area text is the default area name; a selected community replaces it below with its
        // own area name.
        addAddressReq.setAreaName(locationAreaName);
		if (mFreshAddresses != null) {
			addAddressReq.setAddressId(mFreshAddresses.getAddressId());
		}
        if (mSelectedAddressCommunity != null) {
        	addAddressReq.setCommunityId(mSelectedAddressCommunity.getCommunityId());
        	addAddressReq.setCommunityName(mSelectedAddressCommunity.getCommunityName());
        	addAddressReq.setAreaName(mSelectedAddressCommunity.getAreaName());
        }
        if (mProvice != null) {
        	addAddressReq.setProId(mProvice.getCode());
        }
        if (mCity != null) {
            addAddressReq.setCityId(mCity.getCode());
        }
        if (mArea != null) {
            addAddressReq.setAreaId(mArea.getCode());
        }
        addAddressReq.setAddress(detailedAddressName);
        // Every address saved here is sent with the default flag set to 1.
        addAddressReq.setDefaultFlag(1);
		if (sellerId != -1){
			addAddressReq.setSellerId(sellerId);
		}
		if(skus != null){
			addAddressReq.setSkuIds(skus);
		}
		// The reply is parsed from "data.infos" into a FreshAddress and posted under a dialog
		// loading manager; onResponseSuccess then broadcasts it and finishes.
		YJLGsonRequest request = new YJLGsonRequest<FreshAddress>("eshop.reviveAddressService.addAddressNew", addAddressReq, FreshAddress.class, this);
		request.setParserKey("data.infos");
		request.setNeedCommunityId(false);
		setDefaultQueueDialogLoadingManager();
		request.setRequestToPost();
		addYJLGsonRequest2DefaultQueue(request);
		startDefaultQueueRequests(true);
	}
	/**
	 * Preselects the logged-in user's community, but only for a new address with a non-empty list
	 * and a known user; the first community with a matching id wins.
	 */
	private void initCommunityData(AddressCommunityRes addressCommunityRes) {
        if (mFreshAddresses != null) {
            return;
        }
		if (CollectionUtils.isNullOrEmpty(addressCommunityRes.getInfos()) || CommunityApplication.getUserInfo() == null) {
			return;
		}
		int userCommunityId = CommunityApplication.getUserInfo().getCommunityId();
		for (AddressCommunity addressCommunity : addressCommunityRes.getInfos()) {
			if (userCommunityId == addressCommunity.getCommunityId()) {
				setmSelectedAddressCommunity(addressCommunity);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The community picker opens only after a community list has loaded; an empty list gives a
		// toast instead.
		if (v.getId() == R.id.location_community_name){
			hideSoftInput();
			if (mAddressCommunityRes == null) {
				return;
			}
			if (CollectionUtils.getSize(mAddressCommunityRes.getInfos()) <= 0) {
				toast("该商品没有设置可配送区域！");
				return;
			}
			PopupWindow popupWindow = makeCommunityPopupWindow(getActivity());
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.showAtLocation(mContentView, Gravity.BOTTOM,0, 0);
			// Dims the screen behind the popup; OnDismiss restores it.
			lightOff();
		}
		else if (v.getId() == R.id.determine_vote) {
			setRequestData();
		}
		else if (v.getId() == R.id.location_area_name){
			hideSoftInput();
			// The region picker needs the area tree, which is filled only once listSellerSendAreas
			// has answered.
			if (CollectionUtils.getSize(mProviceList) <= 0) {
				toast("该商品没有设置可配送区域！");
				return;
			}
			PopupWindow popupWindow = makeProvincePopupWindow(getActivity());
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.showAtLocation(mContentView, Gravity.BOTTOM,0, 0);
			lightOff();
		}
	}
	private PopupWindow makeCommunityPopupWindow(Context context) {
		AddressCommunityPopWindow addressCommunityPopWindow = new AddressCommunityPopWindow(context,mAddressCommunityRes);
		addressCommunityPopWindow.setmAddressPopWindowListener(this);
		return addressCommunityPopWindow;
	}

	private PopupWindow makeProvincePopupWindow(Context context) {
		AddressProvicePopWindow addressProvicePopWindow = new AddressProvicePopWindow(context,mProviceList);
		addressProvicePopWindow.setmAddressProvincePopWindowListener(this);
		return addressProvicePopWindow;
	}

	@Override
	public void OnDismiss() {
		lightOn();
	}

	@Override
	public void onProviceSelected(Provices provices, City city, Area area) {
		setmSelectedAddressProvice(provices, city, area);
	}
	/**
	 * An area with communities clears the community text, then shows the cached list for its code
	 * or requests it silently. An area without communities clears the selected community and hides
	 * the row, so a save then needs no community.
	 */
	private void setmSelectedAddressProvice(Provices provices, City city, Area area) {
		mProvice = provices;
		mCity = city;
		mArea = area;
		// Labels are joined with spaces, for example "Province City District".
		mLocationAreaNameTextView.setText(mProvice.getLabel()+" "+mCity.getLabel() + " " + mArea.getLabel());
		if (area.getCommSize() > 0) {
			mCommunityNameTextView.setText("");
			areaCode = area.getCode();
			if (map.containsKey(areaCode)) {
				mAddressCommunityRes = map.get(areaCode);
				setCommunityData();
			}else {
				addYJLGsonRequest2QueueByTag(getCommunityData(sellerId, skus, areaCode), "silence", LoadingUiType.SILENCE);
				startQueueRequests(true, "silence");
			}
		}else {
			mSelectedAddressCommunity = null;
			mContentView.findViewById(R.id.location_community_title_layout).setVisibility(View.GONE);
			mCommunityNameTextView.setText("");
		}
	}

	@Override
	public void onSureClick(AddressCommunity selectedAddressCommunity) {
		setmSelectedAddressCommunity(selectedAddressCommunity);
	}

	private void setmSelectedAddressCommunity(AddressCommunity selectedAddressCommunity) {
		mSelectedAddressCommunity = selectedAddressCommunity;
		// The area text is replaced by the community's own area name, overwriting the labels the
		// region picker set.
		mLocationAreaNameTextView.setText(mSelectedAddressCommunity.getAreaName());
		mCommunityNameTextView.setText(mSelectedAddressCommunity.getShortName());
	}
	private List<Provices> mProviceList;
	/**
	 * initCommunityData runs first, so for a new address the user's community is preselected. For
	 * an edit, the saved community id is searched in the list and its short name and area are
	 * shown, with the last match winning; -1 is used when there is no saved address. The row is
	 * then made visible.
	 */
	private void setCommunityData() {
		initCommunityData(mAddressCommunityRes);
		int modifyCommunityId = -1;
		if (mFreshAddresses != null) {
			modifyCommunityId = mFreshAddresses.getCommunityId();
		}
		for (int i = 0; i < mAddressCommunityRes.getInfos().size(); i++) {
			if(mAddressCommunityRes.getInfos().get(i).getCommunityId() == modifyCommunityId) {
				mCommunityNameTextView.setText(mAddressCommunityRes.getInfos().get(i).getShortName());
				mLocationAreaNameTextView.setText(mAddressCommunityRes.getInfos().get(i).getAreaName());
			}
		}
		mContentView.findViewById(R.id.location_community_title_layout).setVisibility(View.VISIBLE);
	}
}
