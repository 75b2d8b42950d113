/*
 * Shows a smart lock's door-open log as a paged list, with a header image and a footer placeholder
 * when a page comes back empty. The base list fragment calls firstLoaindData, onRefreshData and
 * getNextPageData. Each builds a request through getOpenRecodeRequest and queues it. Results
 * return through onBindData, which fills the adapter and decides whether more pages remain. The
 * header's right button opens the settings screen, and a DataChangeListenerMgr subscription keeps
 * the title in step with renames and closes the screen on a delete event.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCOpenRecodeRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCSmartLockSettingActivity;
import com.mobile.community.adapter.yingshi.EZOpenDoorAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCSmartLockHomeFragment extends BaseNewListViewFragment implements View.OnClickListener,
        OnDataChangeListener {

    private EZOpenDoorAdapter mAdapter;
    private FrameLayout mNoDataView;

    /**
     * Filled from the intent; its id goes into every request and its name into the title, and
     * rename events update that name in place.
     */
    private TCSubDevice mSubDevices;
    private String mNum;

    public static TCSmartLockHomeFragment newInstance() {
        return new TCSmartLockHomeFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        // Reads mSubDevices, so it relies on initIntentParam having run first.
        headLayout.setTitleText(StringUtils.toStringNull(mSubDevices.getName()));
        headLayout.setRightImageResource(R.drawable.personal_setting_green);
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                TCSmartLockSettingActivity.startActivity(getActivity(), mSubDevices, mNum);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        mNum = intent.getStringExtra("num");
        mSubDevices = intent.getParcelableExtra("name");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Reuses a shared open-door header layout, hiding its power image and swapping in the lock
        // background.
        View headerView = View.inflate(getActivity(), R.layout.ez_head_lock_open_door, null);
        RelativeLayout headLayout = (RelativeLayout) headerView.findViewById(R.id.head_layout);
        headerView.findViewById(R.id.elec_power_img).setVisibility(View.GONE);
        headLayout.setBackgroundResource(com.jalvono.smarthome.R.drawable.ic_tc_smartlock_head);

        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        mListView.addHeaderView(headerView);

        mAdapter = new EZOpenDoorAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);

        initNoDateView();

        DataChangeListenerMgr.getInstance().addListener(this);
    }

    /**
     * Wraps the empty-data view in a FrameLayout so it can be added as a list footer with a 30dp
     * top margin, which dip2px turns into pixels.
     */
    private void initNoDateView() {
        mNoDataView = new FrameLayout(getActivity());
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                com.jalvono.smarthome.R.layout.empty_data, mNoDataView, false);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llp.topMargin = DisplayUtil.dip2px(30.0);
        mNoDataView.addView(emptyView, llp);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // First load and refresh both request page 1, so numbering starts at 1.
        YJLGsonRequest<TCOpenRecodeRes> request = getOpenRecodeRequest(1);
        super.addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
        super.startQueueRequests(true, requestTag);
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        int pageSize = PAGE_SIZE;
        // The page to fetch is derived from how many rows the adapter already holds, through the
        // base class's getPageIndex.
        int pageIndex = getPageIndex(mAdapter.getCount(), pageSize);
        YJLGsonRequest<TCOpenRecodeRes> request = getOpenRecodeRequest(pageIndex);

        super.addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
        super.startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType loadingUiType) {
        YJLGsonRequest<TCOpenRecodeRes> request = getOpenRecodeRequest(1);
        super.addYJLGsonRequest2QueueByTag(request, requestTag, loadingUiType);
        super.startQueueRequests(true, requestTag);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindData(Object data, Object extra, boolean isLoadMore) {
        if (data instanceof TCOpenRecodeRes) {
            TCOpenRecodeRes recodeRes = (TCOpenRecodeRes) data;

            List infos = recodeRes.getInfos();
            if (infos == null || infos.size() == 0) {
                // Removing before adding keeps at most one copy of the footer after repeated empty
                // loads; passing false makes it unselectable.
                mListView.removeFooterView(mNoDataView);
                mListView.addFooterView(mNoDataView, null, false);
            } else {
                mListView.removeFooterView(mNoDataView);
            }
            // Load-more appends to the current rows; every other load replaces them.
            if (isLoadMore) {
                mAdapter.addAll(infos);
            } else {
                mAdapter.replaceAll(infos);
            }

            // A full page means more rows may follow; a shorter, empty or null page ends paging.
            // If the last page holds exactly PAGE_SIZE rows, one more request is made and comes
            // back short.
            if (infos != null && infos.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object obj) {
        // Never reports an empty state to the base class; the footer placed in onBindData covers
        // that case instead.
        return false;
    }

    @Override
    public void onDestroyView() {
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /** 开门记录 */
    private YJLGsonRequest<TCOpenRecodeRes> getOpenRecodeRequest(int pageIndex) {
        // Request fields are the page index, the page size, the gateway serial mNum and the
        // sub-device id.
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", PAGE_SIZE);
        maps.put("deviceSerial", mNum);
        maps.put("deviceId", mSubDevices.getId());
        YJLGsonRequest<TCOpenRecodeRes> request = new YJLGsonRequest<>("smarthome.deviceQuery.tcDoorOpenLogList",
                maps,
                TCOpenRecodeRes.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onDataChange(int eventCode, Object... objects) {
        switch (eventCode) {
            case TC_DEVICE_UPDATE_NAME:
                if (getActivity() != null && objects != null) {
                    TCSubDevice device = (TCSubDevice) objects[0];
                    mSubDevices.setName(device.getName());
                    mHeadLayout.setTitleText(StringUtils.toStringNull(mSubDevices.getName()));
                }
                break;

            // Closes on any delete event, without comparing the carried id with mSubDevices.
            case TC_DELETE_DEVICE:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
