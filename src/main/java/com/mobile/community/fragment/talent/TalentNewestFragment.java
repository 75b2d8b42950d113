/*
 * Shows the newest talents as a paged list. The base list fragment drives loading through the
 * first-load, refresh and next-page hooks, and each hook builds a talents request with fixed
 * community and sort values. onBindData adds the returned items to the adapter and closes paging
 * after a short page. A broadcast with the talentNewUpdate action triggers the base refresh, and
 * TalentEvent posts on EventBus change like and reward counts on a matching row. Both are
 * registered in onCreate and removed in onDestroy.
 */
package com.mobile.community.fragment.talent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvono.base.R;
import com.mobile.community.adapter.TalentNewestListAdapter;
import com.mobile.community.bean.talent.TalentEvent;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.bean.talent.TalentsReq;
import com.mobile.community.bean.talent.TalentsRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 类描述：最新
 */
public class TalentNewestFragment extends BaseNewListViewFragment {
    /**
     * Broadcast action that makes this list refresh through onRefresh.
     */
    public static final String talentNewUpdate = "talent_new_update";
    private TalentNewestListAdapter mTalentNewestListAdapter = null;

    public static TalentNewestFragment newInstance() {
        return new TalentNewestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, and the receiver field is built by its
        // initializer before this runs.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(talentNewUpdate);
        getActivity().registerReceiver(talentNewestReceiver, filter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Assigned before super.createView is called, so that call already sees this layout id.
        mLayoutId = R.layout.fragment_talent;
        super.createView(inflater);
        setNeedHead(false);
    }

    // 事件类型：1 点赞，2 取消点赞，3 打赏
    public void onEventMainThread(TalentEvent event) {
        // Runs on the main thread through EventBus. Only the first row with the same talentId
        // changes: type 3 on a row with 2 rewards leaves 3. Unknown types still refresh the list,
        // and an id that matches no row changes nothing.
        int talentId = event.getTalentId();
        for (int i = 0; i < mTalentNewestListAdapter.getMyTalentsList().size(); i++) {
            TalentsItem item = (TalentsItem) mTalentNewestListAdapter.getMyTalentsList().get(i);
            if (talentId == item.getTalentId()) {
                if (event.getType() == 1) {
                    item.setLikeCount(item.getLikeCount() + 1);
                } else if (event.getType() == 2) {
                    item.setLikeCount(item.getLikeCount() - 1);
                } else if (event.getType() == 3) {
                    item.setRewardCount(item.getRewardCount() + 1);
                }
                mTalentNewestListAdapter.notifyDataSetChanged();
                break;
            }

        }
    }

    @Override
    public void initDataOnActivityCreated() {
        setInitializeView();
    }

    /**
     * 设置初始化view
     */
    private void setInitializeView() {
        mTalentNewestListAdapter = new TalentNewestListAdapter(getActivity());
        mListView.setAdapter(mTalentNewestListAdapter);
    }

    /**
     * <p>
     * Description:发送网络请求数据
     * </p>
     */
    private YJLGsonRequest<TalentsRes> getRequestData(boolean isRefreshOrFirstData) {
        TalentsReq mTalentsReq = new TalentsReq();
        // The community id and sort type are fixed values sent on every request, whatever the
        // page.
        mTalentsReq.setCommunityId(1);
        // The next page comes from the adapter's list size: 30 items with a PAGE_SIZE of 10 ask
        // for page 1 + 30/10 = 4. Refresh and first load always ask for page 1.
        mTalentsReq.setPageIndex(isRefreshOrFirstData ? 1
                : 1 + (mTalentNewestListAdapter.getListSize() / PAGE_SIZE));
        mTalentsReq.setPageSize(PAGE_SIZE);
        mTalentsReq.setSortType(2);
        return new YJLGsonRequest<TalentsRes>(
                "Linli.TalentService.talents", mTalentsReq, TalentsRes.class, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering goes through getActivity(), so the activity must still be reachable when
        // this runs.
        if (talentNewestReceiver != null) {
            getActivity().unregisterReceiver(talentNewestReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver talentNewestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == talentNewUpdate) {
                // Clears the loading UI of all request managers first, then goes through the base
                // onRefresh rather than queueing a request itself.
                clearAllRequestManagerUI();
                onRefresh();
            }
        }
    };

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(false), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType mLoadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), tag, mLoadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object param, boolean isRefreshOrFirstData) {
        if (data instanceof TalentsRes) {
            // Null infos count as an empty page: nothing is added and paging is closed.
            List<TalentsItem> infos = ((TalentsRes) data).getInfos();
            if (!isRefreshOrFirstData) {
                mTalentNewestListAdapter.cleanTalentsList();
            }
            if (infos != null && infos.size() > 0) {
                mTalentNewestListAdapter.addTalentsList(infos);
            }

            // 返回条数满一页时，才可以加载下一页
            if (infos != null && infos.size() >= PAGE_SIZE) {
                // With a PAGE_SIZE of 10, 10 items keep paging open, while 9 items or null infos
                // close it.
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            mTalentNewestListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Null or empty infos show the empty state, and responses of other types never do.
        if (data instanceof TalentsRes) {
            List<TalentsItem> infos = ((TalentsRes) data).getInfos();
            if (infos != null && infos.size() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
