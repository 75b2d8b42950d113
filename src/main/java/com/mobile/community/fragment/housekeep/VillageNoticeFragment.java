/*
 * Shows a paged list of community notices fetched with the "property.bulletin.getData" request;
 * tapping a notice opens its detail URL in a web view and raises its browse count locally. The
 * base list fragment drives loading through firstLoaindData, onRefreshData and getNextPageData.
 * Each builds a request with setRequestData and queues it, and the results come back through
 * onBindData and showDataEmptyUI. The adapter is created in initDataOnActivityCreated, and
 * getNextPageData and onBindData both use it.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.VillageNoticeAdapter;
import com.mobile.community.bean.activity.VillageNoticeInfo;
import com.mobile.community.bean.activity.VillageNoticeInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区公告
 */
public class VillageNoticeFragment extends BaseNewListViewFragment {
    private VillageNoticeAdapter mVillageNoticeAdapter = null;
    /**
     * Passed to the adapter in setInitializeView; onBindData and onItemClick change this list in
     * place and then call notifyDataSetChanged on the adapter.
     */
    private List<VillageNoticeInfo> mVillageNoticeInfos = new ArrayList<VillageNoticeInfo>();

    public static VillageNoticeFragment newInstance() {
        return new VillageNoticeFragment();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        VillageNoticeInfo villageNoticeInfo = mVillageNoticeInfos
                .get(position);
        UmAnaliticsUtils.onEvent(getActivity(),
                "YGJ_COMMUNITY_MESSAGE_ITEM_0",
                UmAnaliticsUtils.messageItemMapObj(villageNoticeInfo.getCategoryName(),villageNoticeInfo.getTitle()));
        WebViewActivity.start(getActivity(),
                villageNoticeInfo.getDetailUrl(), "通知详情");
        // The count goes up only in memory so the list can redraw with it; no request here sends
        // the new value anywhere.
        villageNoticeInfo.setBrowseTimes(villageNoticeInfo.getBrowseTimes() + 1);
        mVillageNoticeAdapter.notifyDataSetChanged();
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // The layout id is assigned after the base createView call, and setNeedHead(true) asks for
        // the title bar that setHeadView fills in later.
        mLayoutId = R.layout.all_issues_fragment;
        setNeedHead(true);

    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType type) {
        // The next page number comes from the rows already loaded, using integer division: with a
        // PAGE_SIZE of 10 and 25 rows loaded, 25 / 10 + 1 gives page 3.
        addYJLGsonRequest2QueueByTag(
                setRequestData(mVillageNoticeAdapter.getCount() / PAGE_SIZE + 1),
                tag, type);
        startQueueRequests(false, tag);

    }

    @Override
    public void initDataOnActivityCreated() {
        setHeadView();
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType type) {
        // The first load goes through the default queue rather than a tagged one, and it always
        // asks for page 1.
        addYJLGsonRequest2DefaultQueue(setRequestData(1));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType type) {
        // Without this reset, a list once marked complete by a short page would stay marked
        // complete after the refresh.
        setLoadOver(false);// 重置请求锁
        addYJLGsonRequest2QueueByTag(setRequestData(1), tag, type);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object originalData,
            boolean isPullUpRefreshing) {
        if (data instanceof VillageNoticeInfoRes) {
            List<VillageNoticeInfo> villageNoticeInfos = ((VillageNoticeInfoRes) data)
                    .getInfos();

            // A top refresh clears the rows even when getInfos() returns null, so that kind of
            // response leaves the list empty.
            if (isTopRefreshing()) {
                mVillageNoticeInfos.clear();
            }

            if (villageNoticeInfos != null) {
                // Any load that is not a pull-up replaces the rows, and a pull-up appends to them.
                // A page shorter than PAGE_SIZE marks loading as over (for example, 7 rows with a
                // PAGE_SIZE of 10), while a full page keeps paging open.
                if (!isPullUpRefreshing)
                    mVillageNoticeInfos.clear();
                if (villageNoticeInfos.size() > 0)
                    mVillageNoticeInfos.addAll(villageNoticeInfos);
                if (villageNoticeInfos.size() < PAGE_SIZE)
                    setLoadOver(true);
                else
                    setLoadOver(false);
            }
            mVillageNoticeAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Reports empty only for a VillageNoticeInfoRes whose list is null or has no items; data
        // of any other type gives false.
        boolean isEmpty = false;
        if (data instanceof VillageNoticeInfoRes) {
            List<VillageNoticeInfo> villageNoticeInfos = ((VillageNoticeInfoRes) data)
                    .getInfos();
            if (villageNoticeInfos == null)
                isEmpty = true;
            else if (villageNoticeInfos.size() == 0) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Builds the request for a 1-based page, with both numbers sent as strings, the response
     * parsed into VillageNoticeInfoRes and this fragment passed along with it.
     */
    private YJLGsonRequest<VillageNoticeInfoRes> setRequestData(int pageIndex) {
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("pageIndex", String.valueOf(pageIndex));
        mParams.put("pageSize", String.valueOf(PAGE_SIZE));
        return new YJLGsonRequest<VillageNoticeInfoRes>(
                "property.bulletin.getData", mParams, VillageNoticeInfoRes.class, this);
    }

    private void setInitializeView() {
        mVillageNoticeAdapter = new VillageNoticeAdapter(getActivity(),
                mVillageNoticeInfos);
        mListView.setAdapter(mVillageNoticeAdapter);

    }

    private void setHeadView() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.home_village_notice);
        mHeadLayout.setRightAgainText("");
        mHeadLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {

                    }

                    @Override
                    public void onBackClickListener() {
                        // Back closes the whole host activity, not just this fragment.
                        getActivity().finish();
                    }
                });
    }

}
