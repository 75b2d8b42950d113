/*
 * Collects a receiver name, phone, detail address and a chosen community, then saves them as a new
 * delivery address and returns it to the calling activity. The community list arrives in the
 * intent and feeds a bottom popup. The popup's sure callback records the selected StoreCommunity.
 * saveAddress validates the fields, builds both a local StoreAddress and a SaveAddressReq from the
 * same values, and posts the request. On success, the server-assigned id is set on the local
 * StoreAddress, which is put in the result intent under "data" before the activity finishes.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.SaveAddressReq;
import com.mobile.community.bean.gridshop.SaveAddressRes;
import com.mobile.community.bean.gridshop.StoreAddress;
import com.mobile.community.bean.gridshop.StoreCommunity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.gridshop.GridShopAddressPopWindow;

import java.util.List;

public class GridShopAddAddressFragment extends BaseNewFragment implements View.OnClickListener, GridShopAddressPopWindow.AddressPopWindowListener {

    private EditText mPersonNameView;
    private EditText mPhoneView;
    private EditText mDetailAddressView;
    private TextView mLocationView;
    /**
     * Communities offered in the location popup, read from the "service_community_list" extra.
     */
    List<StoreCommunity> mCommunityList;
    /**
     * Built at save time and kept until the response arrives, so the returned address can carry
     * the server id.
     */
    private StoreAddress mStoreAddress;
    /**
     * Set only by onSureClick. saveAddress reads its area, community id and name.
     */
    private StoreCommunity mStoreCommunity;

    public static GridShopAddAddressFragment newInstance(){
        return new GridShopAddAddressFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mCommunityList = (List<StoreCommunity>) intent.getSerializableExtra("service_community_list");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.gs_add_address_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText("收货地址");
        titleHeadLayout.hideRightImg();
        // The back callback has an empty body, while the right item finishes the hosting activity.
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onRightClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mPersonNameView = (EditText)getView(R.id.goods_receipt_people_name);
        mPhoneView = (EditText)getView(R.id.contact_way_telephone);
        mLocationView = (TextView)getView(R.id.location_area_name);
        mDetailAddressView = (EditText)getView(R.id.detailed_address_name);
        getView(R.id.determine_vote).setOnClickListener(this);
        mLocationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.determine_vote) {
            saveAddress();
        } else if (id == R.id.location_area_name) {
            selectLocation();
        }
    }

    /**
     * Checks fields in a fixed order (name, phone, detail address, location) and stops at the
     * first empty one with its own toast. Values are trimmed first, so whitespace-only input
     * counts as empty.
     */
    private void saveAddress() {
        String personName = mPersonNameView.getText().toString().trim();
        String phone = mPhoneView.getText().toString().trim();
        String detailAddress = mDetailAddressView.getText().toString().trim();
        String location = mLocationView.getText().toString().trim();
        if(TextUtils.isEmpty(personName)){
            toast("请输入收货人姓名");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            toast("请输入联系方式");
            return;
        }
        if(TextUtils.isEmpty(detailAddress)){
            toast("收货人详细地址不能为空");
            return;
        }
        if(TextUtils.isEmpty(location)){
            toast("请选择所在地区");
            return;
        }
        // The local StoreAddress and the request are filled with identical values. The local copy
        // is what gets returned, and it only lacks the id that the response supplies.
        mStoreAddress = new StoreAddress();
        mStoreAddress.setAddress(detailAddress);
        mStoreAddress.setAreaName(mStoreCommunity.getAreaName());
        mStoreAddress.setCommunityId(mStoreCommunity.getCommunityId());
        mStoreAddress.setCommunityName(mStoreCommunity.getCommunityName());
        mStoreAddress.setPhone(phone);
        mStoreAddress.setReciveName(personName);
        SaveAddressReq req = new SaveAddressReq();
        req.setAddress(detailAddress);
        req.setAreaName(mStoreCommunity.getAreaName());
        req.setCommunityId(mStoreCommunity.getCommunityId());
        req.setCommunityName(mStoreCommunity.getCommunityName());
        req.setPhone(phone);
        req.setReciveName(personName);
        // The request uses parser key "data.infos" and is sent as POST. The response comes back
        // through onResponseSuccess on this fragment.
        YJLGsonRequest<SaveAddressRes> request = new YJLGsonRequest<>("Linli.reciveAddressService.saveRevicerAddress",req,SaveAddressRes.class,this);
        request.setParserKey("data.infos");
        request.setRequestToPost();
        // The loading manager is set before the request is queued, and
        // startDefaultQueueRequests(true) runs the queue.
        setDefaultQueueDialogLoadingManager();
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    /**
     * Hides the keyboard so the popup is not covered, shows it anchored to the bottom of
     * mContentView, and dims the screen. OnDismiss undoes the dimming with lightOn.
     */
    private void selectLocation() {
        hideSoftInput();
        PopupWindow popupWindow = makePopupWindow(getActivity());
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        lightOff();
    }

    private PopupWindow makePopupWindow(Context activity) {
        GridShopAddressPopWindow popupWindow = new GridShopAddressPopWindow(activity,mCommunityList);
        popupWindow.setmAddressPopWindowListener(this);
        return popupWindow;
    }

    @Override
    public void OnDismiss() {
        lightOn();
    }

    @Override
    public void onSureClick(StoreCommunity communityId) {
        mStoreCommunity = communityId;
        mLocationView.setText(communityId.getAreaName()+" "+communityId.getShortName());
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object object, Object flag) {
        super.onResponseSuccess(response, fromCache, object, flag);
        // Only a SaveAddressRes is handled here; other response types fall through to the base
        // class only.
        if(response instanceof SaveAddressRes){
            Activity context = getActivity();
            // getActivity() is null once the fragment is detached, so the result is dropped in
            // that case.
            if(context==null)
                return;
            SaveAddressRes res = (SaveAddressRes) response;
            // The returned address id completes mStoreAddress before it goes back to the caller.
            mStoreAddress.setId(res.getAddressId());
            Intent intent = new Intent();
            intent.putExtra("data", mStoreAddress);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

}
