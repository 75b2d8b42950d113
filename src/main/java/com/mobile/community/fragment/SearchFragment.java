/*
 * Searches community activities, circle topics or talents by a typed or remembered key and lists
 * the paged results; for the surrounding type it hands the key back to the calling activity
 * instead. onCreate reads the search type and circle id from the arguments, and onActivityCreated
 * sets up the header search box and one adapter for that type. Each submit path (title button,
 * keyboard search action, history tap) saves the key to the history in preferences and calls
 * onRefresh, which resets paging and queues the request for that type. onBindData sends each
 * response to the matching adapter, and getNextPageData fetches more pages until a page comes back
 * empty.
 */
package com.mobile.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.ActionMainAdapter;
import com.mobile.community.adapter.CirclePLAdapter;
import com.mobile.community.adapter.TalentNewestListAdapter;
import com.mobile.community.bean.activity.Activitie;
import com.mobile.community.bean.activity.ActivitiesRes;
import com.mobile.community.bean.circle.CircleItem;
import com.mobile.community.bean.circle.TopticsRes;
import com.mobile.community.bean.talent.TalentsItem;
import com.mobile.community.bean.talent.TalentsReq;
import com.mobile.community.bean.talent.TalentsRes;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
public class SearchFragment extends BaseListViewFragment {

    // 小区活动类型
    public static final int SEARCH_TYPE_ACTION = 0;
    // 小区圈子类型
    public static final int SEARCH_TYPE_CIRCLE = 1;
    // 周边类型
    public static final int SEARCH_TYPE_SURROUNDING = 2;
    // 达人类型
    public static final int SEARCH_TYPE_TALENT = 3;
    // 邻里资讯
    public static final int SEARCH_TYPE_FRESH = 4;

    /**
     * Chooses the adapter in setInitialView, the branch in onRefresh and getNextPageData, and so
     * which response onBindData expects; this default is replaced in onCreate by the "searchType"
     * argument.
     */
    private int curType = SEARCH_TYPE_ACTION;
    /**
     * Sent as the circleId parameter, and only for circle searches; it may be null when the caller
     * passed none.
     */
    private String mCircleId = null;

    /**
     * 活动主页Adapter
     */
    private ActionMainAdapter mActionMainAdapter = null;

    /**
     * 邻里圈中PL圈Adapter
     */
    private CirclePLAdapter mCirclePLAdapter = null;

    /**
     * 最新达人Adapter
     */
    private TalentNewestListAdapter mTalentNewestListAdapter = null;

    private RelativeLayout searchBar = null;
    private EditText searchEditText = null;

    /**
     * The last submitted key; each request builder reads it, so later pages keep searching the
     * same key until a new submit.
     */
    private String mSearchKey = "";

    private LinearLayout searchTips;
    private LinearLayout searchHistoryKeyGroup;
    private Button clearHistoryBtn;

    /**
     * Cached copy of the stored history, replaced on every reloadHistory call; row views carry
     * their own key in their tag, so taps do not index into this list.
     */
    private ArrayList<String> mHistorySearchKey;

    /**
     * onCreate reads both arguments without a null check on getArguments(), so the fragment has to
     * be created through this factory.
     */
    public static SearchFragment newInstance(int searchType, String circleId) {
        SearchFragment f = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("searchType", searchType);
        args.putString("circleId", circleId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curType = getArguments().getInt("searchType");
        mCircleId = getArguments().getString("circleId");

    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fragment_search;
        super.createView(inflater);
        setNeedHead(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setTitleData creates searchEditText, which history taps write into; setInitialView then
        // fills the history rows that use that listener.
        setTitleData();
        setInitialView();
    }

    /**
     * Rebuilds the history list from scratch: all old rows are removed, then one row is inflated
     * per stored key, so calling it again never duplicates rows; an empty history leaves the group
     * empty.
     */
    private void reloadHistory() {
        mHistorySearchKey = PreferencesUtils.getSearchHistory(getActivity());
        searchHistoryKeyGroup.removeAllViews();
        for (int i = 0; i < mHistorySearchKey.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_history_item, null);
            ((TextView) view.findViewById(R.id.key)).setText(mHistorySearchKey.get(i));
            // The key is stored as the tag so the shared listener can recover it from the clicked
            // view alone.
            view.setTag(mHistorySearchKey.get(i));
            view.setOnClickListener(listener);
            searchHistoryKeyGroup.addView(view);
        }
    }

    /**
     * Only the adapter for the current type is created; the surrounding and news types get none,
     * because a surrounding search returns its key to the caller instead of listing results.
     */
    private void setInitialView() {
        if (curType == SEARCH_TYPE_ACTION) {
            mActionMainAdapter = new ActionMainAdapter(getActivity());
            mListView.setAdapter(mActionMainAdapter);
        }
        if (curType == SEARCH_TYPE_CIRCLE) {
            mCirclePLAdapter = new CirclePLAdapter(getActivity());
            mListView.setAdapter(mCirclePLAdapter);
        }
        if (curType == SEARCH_TYPE_TALENT) {
            mTalentNewestListAdapter = new TalentNewestListAdapter(getActivity());
            mListView.setAdapter(mTalentNewestListAdapter);
        }

        searchTips = (LinearLayout) mContentView.findViewById(R.id.search_tips);
        searchHistoryKeyGroup = (LinearLayout) mContentView.findViewById(R.id.key_group);
        clearHistoryBtn = (Button) mContentView.findViewById(R.id.clear_history_btn);
        clearHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history first, then reloadHistory re-reads it so the visible
                // rows are emptied as well.
                PreferencesUtils.clearSearchHistory(getActivity());
                reloadHistory();
            }
        });
        reloadHistory();
    }

    /**
     * Shared by every history row: the tapped key is copied into the search box, trimmed, saved
     * again to history and searched right away.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchEditText.setText((String) v.getTag());
            mSearchKey = searchEditText.getText().toString().trim();
            // Because the key is trimmed here, a tag holding only spaces counts as empty; the
            // title button and keyboard paths compare the untrimmed text with "".
            if (TextUtils.isEmpty(mSearchKey)) {
                toast("字段不能为空");
                return;
            }
            PreferencesUtils.setSearchHistory(getActivity(), mSearchKey);
            onRefresh();
        }
    };

    /**
     * 设置标题
     */
    private void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        // The right text of the header acts as the search button; its clicks arrive in
        // onRightClickListener below.
        mHeadLayout.setRightAgainText(R.string.search);
        mHeadLayout.setRightAgainTextSize(16);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                mSearchKey = searchEditText.getText().toString();
                if ("".equals(mSearchKey)) {
                    toast("字段不能为空");
                    return;
                }
                PreferencesUtils.setSearchHistory(getActivity(), mSearchKey);
                onRefresh();
            }
        });
        searchBar = (RelativeLayout) mHeadLayout.findViewById(R.id.search_bar);
        searchBar.setVisibility(View.VISIBLE);

        searchEditText = (EditText) mHeadLayout.findViewById(R.id.search_edittext);
        searchEditText.requestFocus();
        // Handles the keyboard's search key with the same checks and steps as the title button.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchKey = searchEditText.getText().toString();
                    if ("".equals(mSearchKey)) {
                        toast("字段不能为空");
                        // Returning true consumes the search action even when the key is empty, so
                        // the keyboard does not act on it itself.
                        return true;
                    }
                    PreferencesUtils.setSearchHistory(getActivity(), mSearchKey);
                    onRefresh();
                    return true;
                }
                // Other editor actions return false so their default handling still runs.
                return false;
            }
        });
        // Tapping the box again shows the history panel with freshly loaded keys; onRefresh hides
        // it again for the list types.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadHistory();
                searchTips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the activity search with the community id fixed at 1 and the page index taken from
     * mStart, which is 1 after a refresh. The request is only queued here; onRefresh starts the
     * queue after queueing.
     */
    private void requestActionSearch() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("communityId", String.valueOf(1));
            params.put("searchKey", mSearchKey);
            params.put("pageIndex", String.valueOf(mStart));
            // The service name passed here is what onBindData later searches for in reqParams to
            // recognise this response.
            YJLGsonRequest<ActivitiesRes> request = new YJLGsonRequest<>("Linli.ActivityService.activities",
                    params, ActivitiesRes.class, this);
            addYJLGsonRequest2DefaultQueue(request);
        } else {
            toast(R.string.network_anomaly);
        }
    }

    /**
     * Like the activity search, but also sends the circle id, a page size of 8 and sort type 1.
     */
    private void requestCircleSearch() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("communityId", String.valueOf(1));
            params.put("circleId", this.mCircleId);
            params.put("searchKey", mSearchKey);
            params.put("pageIndex", String.valueOf(mStart));
            params.put("pageSize", String.valueOf(8));
            params.put("sortType", String.valueOf(1));
            YJLGsonRequest<TopticsRes> request = new YJLGsonRequest<>("Linli.TopicService.toptics",
                    params, TopticsRes.class, this);
            addYJLGsonRequest2DefaultQueue(request);
        } else {
            toast(R.string.network_anomaly);
        }
    }

    /**
     * Uses a TalentsReq object instead of a map: community 1, page mStart, page size 8, sort type
     * 2.
     */
    private void requestTalentSearch() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            TalentsReq req = new TalentsReq();
            req.setCommunityId(1);
            req.setPageIndex(mStart);
            req.setPageSize(8);
            req.setSortType(2);
            req.setSearchKey(mSearchKey);
            YJLGsonRequest<TalentsRes> yjlGsonRequest2 = new YJLGsonRequest<>("Linli.TalentService.talents",
                    req, TalentsRes.class, this);
            addYJLGsonRequest2DefaultQueue(yjlGsonRequest2);
        } else {
            toast(R.string.network_anomaly);
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object response, Object reqParams) {
        super.onResponseFailure(error, response, reqParams);
    }

    @Override
    public boolean onBackPressed() {
        // Marks the result as cancelled so a caller waiting for a surrounding search key gets no
        // data.
        getActivity().setResult(Activity.RESULT_CANCELED);
        return super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

        if (NetworkUtils.networkIsAvailable(getActivity())) {
            // A new search always starts again from page 1 with nothing counted, and
            // setLoadOver(false) allows paging again after an earlier search reached its end.
            mStart = 1;
            mTotalCount = 0;
            setLoadOver(false);
            switch (curType) {
                case SEARCH_TYPE_ACTION:
                    searchTips.setVisibility(View.GONE);
                    // The adapter cannot be null here: setInitialView created the one that matches
                    // curType.
                    mActionMainAdapter.clearActivitieList();
                    requestActionSearch();
                    break;
                case SEARCH_TYPE_CIRCLE:
                    searchTips.setVisibility(View.GONE);
                    mCirclePLAdapter.clearCircleList();
                    requestCircleSearch();
                    break;
                case SEARCH_TYPE_SURROUNDING:
                    // The key goes back to the calling activity as the "searchKey" extra with
                    // RESULT_OK, and the screen closes without any request.
                    Intent data = new Intent();
                    data.putExtra("searchKey", mSearchKey);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
                case SEARCH_TYPE_TALENT:
                    searchTips.setVisibility(View.GONE);
                    mTalentNewestListAdapter.cleanTalentsList();
                    requestTalentSearch();
                    break;
            }
            startDefaultQueueRequests(false);
        }
        // Runs even when offline, so the pull-to-refresh spinner always stops.
        mPullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getNextPageData() {
        if (NetworkUtils.networkIsAvailable(getActivity())) {
            mStart++;
        }
        switch (curType) {
            case SEARCH_TYPE_ACTION:
                requestActionSearch();
                break;
            case SEARCH_TYPE_CIRCLE:
                requestCircleSearch();
                break;
            case SEARCH_TYPE_TALENT:
                requestTalentSearch();
                break;
        }
    }

    @Override
    public void onBindData(Object response, Object reqParams) {
        // Responses are told apart by whether the string form of reqParams contains the service
        // name used when the request was built.
        if (String.valueOf(reqParams).contains("Linli.ActivityService.activities")) {
            ActivitiesRes activitiesRes = (ActivitiesRes) response;
            if (activitiesRes != null) {
                List<Activitie> activities = activitiesRes.getInfos();
                if (activities.size() > 0) {
                    // A non-empty page is appended and counted: eight items on page 1 make
                    // mTotalCount 8, and the next page adds its own size.
                    mTotalCount += activities.size();
                    mActionMainAdapter.addActivitieList(activities);
                    mActionMainAdapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging; the "no data" toast only appears if nothing was
                    // found at all, so an empty page 2 after eight results only stops loading.
                    if (mActionMainAdapter.getCount() == 0) {
                        toast("暂无数据,请重新搜索");
                    }
                    setLoadOver(true);
                }
            }
        }
        if (String.valueOf(reqParams).contains("Linli.TopicService.toptics")) {
            TopticsRes topticsRes = (TopticsRes) response;
            if (topticsRes != null) {
                List<CircleItem> circleItems = topticsRes.getInfos();
                if (circleItems.size() > 0) {
                    mTotalCount += circleItems.size();
                    mCirclePLAdapter.addCircleList(circleItems);
                    mCirclePLAdapter.notifyDataSetChanged();
                } else {
                    if (mCirclePLAdapter.getCount() == 0) {
                        toast("暂无数据,请重新搜索");
                    }
                    setLoadOver(true);
                }

            }
        }
        if (String.valueOf(reqParams).contains("Linli.TalentService.talents")) {
            TalentsRes talentsRes = (TalentsRes) response;
            if (talentsRes != null) {
                List<TalentsItem> talentsItemList = talentsRes.getInfos();
                if (talentsItemList.size() > 0) {
                    mTotalCount += talentsItemList.size();
                    mTalentNewestListAdapter.addTalentsList(talentsItemList);
                    mTalentNewestListAdapter.notifyDataSetChanged();
                } else {
                    if (mTalentNewestListAdapter.getCount() == 0) {
                        toast("暂无数据,请重新搜索");
                    }
                    setLoadOver(true);
                }
            }
        }
    }
}
