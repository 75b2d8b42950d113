/*
 * Displays one Bluetooth visitor authorization, handed in through the intent, as a single row in a
 * list, and reacts to the results of authority query and cancel requests. initIntentParam stores
 * the parcelable record, and firstLoaindData wraps it in a one-item list for the adapter.
 * onBindData appends either one record or a response's whole list. A cancel result with code 200
 * hides the header, empties the list and asks the tag's loading manager for the empty view. Any
 * other code shows a failure toast.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.BleVisitorAuthListAdapter;
import com.mobile.community.bean.BaseLogicResponse;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BleVisitorAuthOpenFragment extends BaseNewListViewFragment {
    /**
     * Row source for the list. firstLoaindData and onBindData append to it, and a successful
     * cancel clears it.
     */
    private BleVisitorAuthListAdapter mAdapter;
    /**
     * Value sent as authorityNo by getVisitorInfoRequest.
     */
    private String authCode;
    /**
     * Header area above the list, hidden once a cancel succeeds.
     */
    private View mHeadLyout;
    /**
     * Authorization record from the intent. It is null when the extra is absent, and then the
     * first load adds nothing.
     */
    private BleVisitorInfoRes.BleVisitorInfo mBleVisitorInfo;

    public BleVisitorAuthOpenFragment() {
    }

    public static BleVisitorAuthOpenFragment newInstance() {
        return new BleVisitorAuthOpenFragment();
    }

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_ble_open_auth;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        // The "ext_auth_code" extra carries a whole parcelable BleVisitorInfo. getParcelableExtra
        // returns null when the key is absent.
        mBleVisitorInfo = intent.getParcelableExtra("ext_auth_code");
    }

    @Override protected void initHeaderView(TitleHeadLayout headerLayout) {

        headerLayout.setTitleText(R.string.open_auth);
        headerLayout.hideRighLayout();
        headerLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override public void onBackClickListener() {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }

            @Override public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mHeadLyout=getView(R.id.head_layout);
        // Pull-to-refresh is switched off. onRefreshData and getNextPageData are empty, so a pull
        // would have nothing to reload.
        mPullRefreshLayout.setEnabled(false);
        mAdapter = new BleVisitorAuthListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray2));
        // setDividerHeight takes pixels, so rows are separated by 30 px of the gray divider
        // drawable.
        mListView.setDividerHeight(30);
        mListView.setAdapter(mAdapter);
    }

    @Override public boolean showDataEmptyUI(Object data) {
        return false;
    }

    @Override public void getNextPageData(String mRequestTag, LoadingUiType loadingUiType) {

    }

    @Override
    public void onRefreshData(String mRequestTag, LoadingUiType loadingUiType) {

    }

    @Override public void firstLoaindData(String requestTag, LoadingUiType loadingUiType) {
        // The single intent record becomes a one-element list because the adapter only accepts
        // collections through addAll.
        if (mBleVisitorInfo != null) {
            List<BleVisitorInfoRes.BleVisitorInfo> mList = new ArrayList<BleVisitorInfoRes.BleVisitorInfo>();
            mList.add(mBleVisitorInfo);
            mAdapter.addAll(mList);
        }
    }

    /**
     * Query call that sends authorityNo=authCode. Its parser key "data.infos" maps that part of
     * the reply straight onto one BleVisitorInfo, and results come back to this fragment's
     * callbacks.
     */
    private YJLGsonRequest<BleVisitorInfoRes.BleVisitorInfo> getVisitorInfoRequest() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("authorityNo", authCode);
        YJLGsonRequest<BleVisitorInfoRes.BleVisitorInfo> request =
                new YJLGsonRequest<>("property.intelligoo.queryAuthorityInfoByAuthorityNo", parms, BleVisitorInfoRes.BleVisitorInfo.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    /**
     * Cancel call keyed by the record's own authority number. mData must be non-null, and the
     * "data" part of the reply is parsed as a BaseLogicResponse.
     */
    private YJLGsonRequest<BaseLogicResponse> cancelVisitorInfoRequest(BleVisitorInfoRes.BleVisitorInfo mData) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("authorityNo", mData.getAuthorityNo());
        YJLGsonRequest<BaseLogicResponse> request =
                new YJLGsonRequest<>("property.intelligoo.cancelAuthorityByAuthorityNo", parms, BaseLogicResponse.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override public void onResponseSuccess(Object response, boolean netResponse, Object reserved, Object tag) {
        // Base handling runs before the cancel-specific branch below. Responses of other types get
        // only that base handling.
        super.onResponseSuccess(response, netResponse, reserved, tag);
        if (response instanceof BaseLogicResponse) {
            // Only result code 200 counts as a successful cancel. Every other code leaves the list
            // untouched and shows the toast.
            if (((BaseLogicResponse) response).getResult_code() == 200) {
                mHeadLyout.setVisibility(View.GONE);
                mAdapter.clear();
                // The tag is turned into a string with String.valueOf, so a null tag looks up the
                // manager registered under "null".
                RequestUiManager requestUiManager = getRequestUiManager(String.valueOf(tag));
                if (requestUiManager != null) {
                    LoadingManager loadingManager = requestUiManager.getLoadingManager();
                    if (loadingManager != null) {
                        // The empty view is drawn into mRootViewRelative, so the cleared list is
                        // replaced by the standard no-data screen.
                        loadingManager.showEmptyDataView(mRootViewRelative, getSpecialEmpetyData(response), getParms());
                    } else {
                        LogUtils.d("loadingManager is null cann't show emptyUI");
                    }
                } else {
                    LogUtils.d("requestUiManager is null cann't show emptyUI");
                }
            } else {
                toast("撤销失败");
            }
        }
    }

    @Override public void onResponseCodeFailure(int code, String msg, String detail, Object tag, Object reserved) {
        super.onResponseCodeFailure(code, msg, detail, tag, reserved);
    }

    @Override public void onResponseFailure(VolleyError volleyError, Object tag, Object reserved) {
        super.onResponseFailure(volleyError, tag, reserved);
    }

    @Override public void onBindData(Object data, Object tag, boolean netResponse) {
        // Two payload shapes are accepted. A lone record is wrapped in a list, and a full response
        // contributes its getInfos list. Any other type is ignored.
        if (data instanceof BleVisitorInfoRes.BleVisitorInfo) {
            BleVisitorInfoRes.BleVisitorInfo mData = ((BleVisitorInfoRes.BleVisitorInfo) data);
            List<BleVisitorInfoRes.BleVisitorInfo> mList = new ArrayList<>();
            mList.add(mData);
            mAdapter.addAll(mList);
        } else if (data instanceof BleVisitorInfoRes) {
            BleVisitorInfoRes mData = ((BleVisitorInfoRes) data);
            List<BleVisitorInfoRes.BleVisitorInfo> mList = mData.getInfos();
            mAdapter.addAll(mList);
        }
    }
}
