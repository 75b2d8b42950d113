/*
 * Shows the paged alarm history of one sub-device, taken with its gateway serial from the intent,
 * in a list. The base list fragment calls the first-load, refresh and next-page hooks, and each
 * hook queues a request built by getAlarmRequest. onBindData then fills the adapter and decides
 * whether more pages remain. The header opens the device settings, and a delete-device message
 * closes the screen.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCDeviceAlarm;
import com.jalvono.smarthome.model.tc.TCDeviceAlarmRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceSettingActivity;
import com.jalvono.smarthome.tc.adapter.TCDeviceAlarmListAdapter;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCDeviceAlarmListFragment extends BaseNewListViewFragment implements OnDataChangeListener {
    private TCDeviceAlarmListAdapter mAlarmAdapter;
    /**
     * Used both as the pageSize request parameter and as the test for the last page, so the two
     * always agree.
     */
    private static int PAGESIZE = 10;
    private TCSubDevice mSubDevices;
    private String mNum;

    @Override
    protected void initHeaderView(TitleHeadLayout header) {
        super.initHeaderView(header);
        header.setTitleText("报警记录");
        header.setRightImageResource(R.drawable.personal_setting_green);

        header.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // Passes on the same sub-device and serial that this screen received.
                TCDeviceSettingActivity.startActivity(getActivity(),mSubDevices,mNum);
            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        mSubDevices = intent.getParcelableExtra("TCSubDevice");
        mNum = intent.getStringExtra("num");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mAlarmAdapter = new TCDeviceAlarmListAdapter(getActivity());
        mListView.setAdapter(mAlarmAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        DataChangeListenerMgr.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the base view teardown, so no delete message reaches a
        // fragment whose view is gone.
        DataChangeListenerMgr.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void firstLoaindData(String queueName, LoadingUiType loadingType) {
        // The first load and refresh both ask for page 1; onBindData later replaces the adapter
        // contents rather than appending.
        addYJLGsonRequest2QueueByTag(getAlarmRequest(1), queueName, loadingType);
        startQueueRequests(true, queueName);
    }

    @Override
    public void onRefreshData(String queueName, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getAlarmRequest(1), queueName, loadingType);
        startQueueRequests(true, queueName);
    }

    @Override
    public void getNextPageData(String queueName, LoadingUiType nextLoadingType) {
        // The next page index comes from the rows already loaded: with 20 rows, 20/10+1 asks for
        // page 3. Integer division keeps a partial count such as 25 at page 3.
        addYJLGsonRequest2QueueByTag(getAlarmRequest(mAlarmAdapter.getData().size()/ PAGESIZE +1), queueName, nextLoadingType);
        startQueueRequests(true, queueName);
    }

    @Override
    public void onBindData(Object data, Object param, boolean isLoadMore) {
        if (data instanceof TCDeviceAlarmRes) {
            TCDeviceAlarmRes deviceAlarm = (TCDeviceAlarmRes) data;
            List<TCDeviceAlarm> list = deviceAlarm.getInfos();
            // A short page ends paging. When the final page holds exactly PAGESIZE rows, one more
            // request is made and returns fewer, which then ends it.
            if (list.size() < PAGESIZE) {
                setLoadOver(true);
            } else {
                setLoadOver(false);
            }

            // Load-more results are appended. First load and refresh replace the whole list.
            if (isLoadMore) {
                mAlarmAdapter.addAll(list);
            } else {
                mAlarmAdapter.replaceAll(list);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof TCDeviceAlarmRes) {
            List<TCDeviceAlarm> list = ((TCDeviceAlarmRes) data).getInfos();
            // A null or empty list shows the empty UI; any other response type does not.
            if (list == null || list.size() == 0)
                return true;
        }

        return false;
    }


    private YJLGsonRequest getAlarmRequest(int pageNum) {
        Map params = new HashMap();
        params.put("pageIndex",pageNum);
        params.put("pageSize",PAGESIZE);
        params.put("deviceSerial",mNum);
        params.put("deviceId",mSubDevices.getId());
        // The response is parsed as TCDeviceAlarmRes under parser key "data", and this fragment is
        // passed as the callback.
        YJLGsonRequest request = new YJLGsonRequest<>("smarthome.deviceQuery.tcAlarmList",params,TCDeviceAlarmRes.class,this);
        request.setParserKey("data");
        return  request;
    }

    @Override
    public void onDataChange(int msgType, Object... object) {
        // The null check covers a delete message that arrives after the fragment has left its
        // activity.
        if (msgType == TC_DELETE_DEVICE && getActivity() != null){
            getActivity().finish();
        }
    }
}
