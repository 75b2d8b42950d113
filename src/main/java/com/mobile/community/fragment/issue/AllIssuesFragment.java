/*
 * Shows a paged list of community forum issues, with a filter fixed by a mode string passed
 * through the fragment arguments. Each request goes to the chambers service with a status chosen
 * from the mode and mStart as the page index. onBindData appends each returned page to
 * villageIssuesList, which backs the adapter. A broadcast receiver is registered in
 * setInitializeView and unregistered in onDestroy; it reloads the list when a matching update
 * action arrives. Item clicks open a details screen chosen by the mode and the item's status.
 */
package com.mobile.community.fragment.issue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.AllIssuesDetailsActivity;
import com.mobile.community.activity.PreparationIssuesDetailsActivity;
import com.mobile.community.adapter.AllIssuesAdapter;
import com.mobile.community.bean.IssuesList;
import com.mobile.community.bean.VillageIssues;
import com.mobile.community.fragment.BaseListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AllIssuesFragment extends BaseListViewFragment implements AdapterView.OnItemClickListener
{
    /**
     * 全部论坛更新
     */
    public static final String ALL_ISSUES_UPDATE = "all_issues_update";
    /**
     * 我的论坛更新
     */
    public static final String IS_ISSUES_UPDATE = "is_issues_update";
    /**
     * 准备中的论坛更新
     */
    public static final String PERPARATION_UPDATE = "perparation_update";
    /**
     * adapter
     */
    private AllIssuesAdapter allIssuesAdapter = null;
    /**
     * 列表类型
     */
    private String mMode = null;
    /**
     * Backs allIssuesAdapter, and onItemClick reads it by row position; onBindData clears it only
     * when a non-empty page 1 arrives and otherwise appends to it.
     */
    private List<VillageIssues> villageIssuesList = new ArrayList<VillageIssues>();

    /**
     * newInstance
     */
    public static AllIssuesFragment newInstance(String mode)
    {
        final AllIssuesFragment f = new AllIssuesFragment();

        Bundle args = new Bundle();
        // The mode is kept in the arguments bundle so onCreate can read it back; a missing value
        // falls back to all_issue there.
        args.putString("mode", mode);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mMode = getArguments().getString("mode");
        if(mMode == null)
        {
            mMode = "all_issue";
        }
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);

        mLayoutId = R.layout.all_issues_fragment;
        setNeedHead(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The adapter and receiver are set up before the first load starts, so the first results
        // land in a list that is already bound.
        setInitializeView();
        getListData();
    }

    /**
     * 设置请求数据
     */
    private void setRequestData()
    {
        if(NetworkUtils.networkIsAvailable(getActivity()))
        {
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("communityId", 1);
            // pageSize 10 must match the count that onBindData tests, where a page of exactly 10
            // means more pages may follow.
            treeMap.put("pageSize", 10);
            treeMap.put("pageIndex", mStart);

            // Mode maps to status: all_issue sends -1, is_issue sends 1, and any other mode, such
            // as get_set_issue, sends 0.
            if(mMode.equals("all_issue"))
            {
                treeMap.put("status", -1);
            } else if(mMode.equals("is_issue"))
            {
                treeMap.put("status", 1);
            } else
            {
                treeMap.put("status", 0);
            }

            YJLGsonRequest request =
                    new YJLGsonRequest("Linli.ChamberService.chambers", treeMap, IssuesList.class, this);
            // The response is parsed from its data key into IssuesList, which onBindData receives.
            request.setParserKey("data");
            addYJLGsonRequest2DefaultQueue(request);
        } else
        {
            // When offline, nothing is queued and only a toast is shown.
            ToastUtils.showNormalToast(getActivity(), R.string.network_anomaly);
        }
    }

    private void setInitializeView()
    {
        allIssuesAdapter = new AllIssuesAdapter(getActivity(), villageIssuesList);
        mListView.setAdapter(allIssuesAdapter);
        mListView.setOnItemClickListener(this);

        IntentFilter filter = new IntentFilter();
        //添加动作，监听所有全部论坛与我的论坛
        if(mMode.equals("all_issue"))
        {
            // The all_issue list shows issues of every status, so it listens to all three actions;
            // the other modes listen only to their own action.
            filter.addAction(ALL_ISSUES_UPDATE);
            filter.addAction(IS_ISSUES_UPDATE);
            filter.addAction(PERPARATION_UPDATE);
        } else if(mMode.equals("is_issue"))
        {
            filter.addAction(IS_ISSUES_UPDATE);
        } else
        {
            filter.addAction(PERPARATION_UPDATE);
        }

        // The receiver is registered on the hosting activity, so onDestroy must unregister it
        // there.
        getActivity().registerReceiver(commentReplyUpdate, filter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent;
        VillageIssues issues = villageIssuesList.get(position);
        // get_set_issue always opens the preparation screen and is_issue the regular details
        // screen; every branch passes the same chamberId and enableVoteFlag extras.
        if(mMode.equals("get_set_issue"))
        {
            intent = new Intent(getActivity(), PreparationIssuesDetailsActivity.class);
            intent.putExtra("chamberId", issues.getChamberId());
            intent.putExtra("enableVoteFlag", issues.getEnableVoteFlag());
        } else if(mMode.equals("is_issue"))      //我的论坛
        {
            intent = new Intent(getActivity(), AllIssuesDetailsActivity.class);
            intent.putExtra("chamberId", issues.getChamberId());
            intent.putExtra("enableVoteFlag", issues.getEnableVoteFlag());
        } else
        {              //全部论坛
            // In the full list each row chooses by its own status: 0 opens the preparation screen,
            // and any other value opens the regular details screen.
            if(issues.getStatus() == 0)
            {
                //准备中
                intent = new Intent(getActivity(), PreparationIssuesDetailsActivity.class);
                intent.putExtra("chamberId", issues.getChamberId());
                intent.putExtra("enableVoteFlag", issues.getEnableVoteFlag());
            } else
            {
                //已结束和进行中
                intent = new Intent(getActivity(), AllIssuesDetailsActivity.class);
                intent.putExtra("chamberId", issues.getChamberId());
                intent.putExtra("enableVoteFlag", issues.getEnableVoteFlag());
            }
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(commentReplyUpdate != null)
        {
            getActivity().unregisterReceiver(commentReplyUpdate);
        }
    }

    /**
     * 动态广播，收到更新通知后重新请求论坛列表数据
     */
    private BroadcastReceiver commentReplyUpdate = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            if(mMode.equals(ALL_ISSUES_UPDATE))
            {
                clearAllRequestManagerUI();
                setRequestData();
                startDefaultQueueRequests(false);
            } else if(mMode.equals(IS_ISSUES_UPDATE))
            {
                clearAllRequestManagerUI();
                setRequestData();
                startDefaultQueueRequests(false);
            } else
            {
                // This branch resets to page 1 and re-enables paging before requesting, so
                // onBindData replaces the rows when the first page returns; the two branches above
                // re-request the current mStart page.
                mStart = 1;
                setLoadOver(false);
                clearAllRequestManagerUI();
                setRequestData();
                startDefaultQueueRequests(false);
            }
        }

    };

    @Override
    public void getNextPageData()
    {
        // The page counter moves forward before the request is built, so pageIndex names the next
        // page; after page 1 the request asks for page 2.
        mStart++;
        setRequestData();
    }

    @Override
    public void onBindData(Object result, Object tag)
    {
        String tagType = String.valueOf(tag);

        // Responses are matched by service name in the tag, so only chambers results are handled
        // here.
        if(tagType.contains("Linli.ChamberService.chambers"))
        {
            IssuesList table = (IssuesList)result;

            if(table.getInfos().size() > 0)
            {
                // Only a non-empty first page replaces the list; an empty result on any page
                // leaves the rows as they are and just ends paging.
                if(mStart == 1)
                {
                    villageIssuesList.clear();
                    mTotalCount = 0;
                }
                mTotalCount += table.getInfos().size();
                villageIssuesList.addAll(table.getInfos());

                // Any count other than the requested 10 ends paging. For example, pages of 10 and
                // then 4 give 14 rows and stop, while a page of exactly 10 keeps loading possible.
                if(table.getInfos().size() > 10 || table.getInfos().size() < 10)
                {
                    setLoadOver(true);
                }
            } else
            {
                setLoadOver(true);
            }
            allIssuesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh()
    {
        if(NetworkUtils.networkIsAvailable(getActivity()))
        {
            // Refresh restarts at page 1 with a zero count and paging re-enabled, so the old rows
            // are cleared when the first page returns.
            mStart = 1;
            mTotalCount = 0;
            setLoadOver(false);
            setRequestData();
            startDefaultQueueRequests(false);
        }
        // The pull indicator is hidden right away, whether or not a request was sent.
        mPullRefreshLayout.setRefreshing(false);
    }
}
