/*
 * Lists the user's consultation or complaint records page by page, filtered by a type taken from
 * the launching intent. The first load and a refresh both request page 1, while next-page requests
 * derive the index from how many items the adapter already holds. All three use the
 * "property.suggestionService.suggestions" method. onBindData appends to or replaces the adapter
 * contents and updates the load-more state, and tapping a row opens the detail screen with that
 * record's id.
 */
package com.mobile.community.fragment.suggestion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.suggestion.MyRecordDetailActivity;
import com.mobile.community.activity.suggestion.SuggestAndComplainActivity;
import com.mobile.community.adapter.MyRecordAdapter;
import com.mobile.community.bean.suggestion.MyRecord;
import com.mobile.community.bean.suggestion.MyRecordListInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 我的记录fragment
 */
public class MyRecordFragment extends BaseNewListViewFragment {
    private MyRecordAdapter recordAdapter;
    /**
     * Holds only the latest batch received, not the full list, and is what showDataEmptyUI checks.
     */
    private List<MyRecord> recordInfos;
    /**
     * The record type used as the request filter.
     */
    private int suggestionType;

    public static Fragment newInstance() {
        return new MyRecordFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setTitleText("我的记录");
        headerView.hideRightImg();
    }

    @Override
    protected void initIntentParam(Intent intent) {

        // Requires the SUGGESTION_TYPE extra. Its string form is parsed as an int, so a missing
        // extra or a non-numeric value throws here.
        suggestionType = Integer.parseInt(intent.getSerializableExtra(SuggestAndComplainActivity.SUGGESTION_TYPE).toString());
    }


    @Override
    public void initDataOnActivityCreated() {
        recordAdapter = new MyRecordAdapter(getContext());
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mListView.setLayoutParams(params);
        mListView.setBackgroundResource(R.color.common_bg);
        // The divider is set before its height, because ListView.setDivider resets the height to
        // the drawable's intrinsic height.
        mListView.setDivider(getResources().getDrawable(R.drawable.myrecord_list_item_divider));
        // A 5dp top padding with clipToPadding off leaves a gap above the first item that scrolls
        // away with the content.
        mListView.setPadding(0, DisplayUtil.dip2px(5), 0, 0);
        mListView.setClipToPadding(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(DisplayUtil.dip2px(0.5));
        mListView.setAdapter(recordAdapter);
    }

    @Override
    public void onBindData(Object response, Object flag, boolean fromNetCached) {
        MyRecordListInfo myRecordListInfo = (MyRecordListInfo) response;
        recordInfos = myRecordListInfo.getInfos();
        // Cached responses are appended, and network responses replace the adapter contents.
        if (fromNetCached) {
            recordAdapter.addAll(recordInfos);
        } else {
            recordAdapter.replaceAll(recordInfos);
        }
        // The received batch compared against PAGE_SIZE decides whether more pages can be loaded.
        setLoadMoreState(recordInfos, PAGE_SIZE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyRecord myRecord = recordAdapter.getItem(position);
        // Opens the detail screen, which reads this id from its intent as "id".
        MyRecordDetailActivity.start(getActivity(), myRecord.getId());
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // True before any response, when recordInfos is null, and whenever the last batch is
        // empty.
        return recordInfos == null || recordInfos.isEmpty();
    }

    @Override
    public void onRefreshData(String refreshTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), refreshTag, loadingUiType);
        startQueueRequests(true, refreshTag);

    }

    @Override
    public void firstLoaindData(String refreshTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(true), refreshTag, loadingUiType);
        startQueueRequests(true, refreshTag);
    }

    @Override
    public void getNextPageData(String nextTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRequestData(false), nextTag, loadingUiType);
        startQueueRequests(true, nextTag);
    }

    private YJLGsonRequest<MyRecordListInfo> getRequestData(boolean isFirst) {
        Map<String, Object> params = new HashMap<>();
        // The page index is 1 for the first load and a refresh; otherwise getPageIndex computes it
        // from the adapter's item count and PAGE_SIZE.
        int pageIndex = isFirst ? 1 : getPageIndex(recordAdapter.getCount(), PAGE_SIZE);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", PAGE_SIZE);
        // Types 3 and 2 are sent as they are; any other value, for example 0 or 5, is sent as "1".
        if (suggestionType == 3) {
            params.put("type", "3");
        } else if (suggestionType == 2) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        return new YJLGsonRequest<MyRecordListInfo>(
                "property.suggestionService.suggestions", params, MyRecordListInfo.class, this);
    }

}
