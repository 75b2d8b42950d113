/*
 * Shows the staff homepages as one list that is never paged. The query request sends an empty
 * condition map. Each StaffHomepage in the reply becomes a TalentsItem with portrait URL, name and
 * position as its title, and the homepage id. Load-over is set as soon as the views are ready and
 * getNextPageData does nothing, so only first load and pull-to-refresh fetch data, both with the
 * same request. showDataEmptyUI returns true when the reply holds no homepages.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.StaffWorldStyleAdapter;
import com.mobile.community.bean.activity.StaffHomepage;
import com.mobile.community.bean.activity.StaffHomepageRes;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管家团队风采界面
 */
public class StaffWorldStyleFragment extends BaseNewListViewFragment {
    /**
     * 团队风采adapter
     */
    private StaffWorldStyleAdapter mStaffWorldStyleAdapter;

    public static StaffWorldStyleFragment newInstance() {
        return new StaffWorldStyleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.staff_world_style_fragment;
        super.createView(inflater);
        setNeedHead(false);
    }

    /**
     * 初始化UI
     */
    private void setInitializeView() {
        mStaffWorldStyleAdapter = new StaffWorldStyleAdapter(getActivity());
        mListView.setAdapter(mStaffWorldStyleAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 包装管家团队风采列表请求
     *
     * @return
     */
    private YJLGsonRequest<StaffHomepageRes> setRequestData() {
        HashMap<String, String> condition = new HashMap<String, String>();
        return new YJLGsonRequest<StaffHomepageRes>(
                "property.stewardStaffHomepageService.query", condition,
                StaffHomepageRes.class, this);
    }

    @Override
    public void initDataOnActivityCreated() {
        // The whole list arrives in one reply, so load-over is set at once and no further page is
        // requested.
        setInitializeView();
        setLoadOver(true);
    }

    @Override
    public void onBindData(Object data, Object requestTag, boolean isAppend) {
        if (data instanceof StaffHomepageRes) {
            // 管家团队风采列表数据逻辑处理
            StaffHomepageRes mStaffHomepageRes = (StaffHomepageRes) data;
            List<StaffHomepage> mStaffHomepages = mStaffHomepageRes.getInfos();
            List<TalentsItem> mTalentsItems = new ArrayList<TalentsItem>();
            // A top refresh clears the old rows before the new reply's rows are added.
            if (isTopRefreshing()) {//顶部刷新清空list数据
                mStaffWorldStyleAdapter.cleanTalentsList();//清空数据
            }
            if (mStaffHomepages != null && mStaffHomepages.size() > 0) {
                for (StaffHomepage staffHomepage : mStaffHomepages) {
                    TalentsItem talentsItem = new TalentsItem();
                    talentsItem.setImageUrl(staffHomepage.getPortraitImgUrl());
                    // The title joins name and position with a single space.
                    talentsItem.setTitle(staffHomepage.getStaffName() + " " + staffHomepage.getStaffPosition());
                    talentsItem.setId(staffHomepage.getStaffHomepageId());
                    mTalentsItems.add(talentsItem);
                }
                mStaffWorldStyleAdapter.setTalentsList(mTalentsItems);
            }
            // The adapter is notified even when the reply was empty, so a cleared list is redrawn.
            mStaffWorldStyleAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void firstLoaindData(String tag, LoadingUiType type) {
        addYJLGsonRequest2DefaultQueue(setRequestData());
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(setRequestData(), tag, type);
        startQueueRequests(true, tag);
    }

    /**
     * Left empty because load-over is set in initDataOnActivityCreated.
     */
    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {

    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // True for a StaffHomepageRes whose list is null or has zero items; any other reply
        // returns false.
        if (data instanceof StaffHomepageRes) {
            StaffHomepageRes mStaffHomepageRes = (StaffHomepageRes) data;
            List<StaffHomepage> mStaffHomepages = mStaffHomepageRes.getInfos();
            if (mStaffHomepages == null) {
                return true;
            } else if (mStaffHomepages.size() == 0) {
                return true;
            }
        }
        return false;
    }
}
