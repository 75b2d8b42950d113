/*
 * Runs a keyword search over nearby preferential offers, showing results in a CouponsAdapter list
 * below a custom search bar placed in the title area. Nothing loads on open; submitting the search
 * action stores the trimmed keyword and requests page 1. Next-page loads, refreshes and the "uppv"
 * broadcast all reuse the stored keyword. Tapping a result opens CouponsDetailActivity for that
 * item.
 */
package com.mobile.community.fragment.firstui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.adapter.CouponsAdapter;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialList;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.PhoneNumEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *  搜索周边优惠
 */

public class SearchPeripheryDiscountFragment extends BaseNewListViewFragment
        implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private CouponsAdapter searchPeripheryAdapter = null;

    private PhoneNumEditText searchEdittext;

    /**
     * Stays null until the first search, so a refresh or broadcast before then sends a null
     * searchKey.
     */
    private String searchKey = null;

    /**
     * Inflated in createView; initDataOnActivityCreated adds it and reads the search field from
     * it, so createView must run first.
     */
    private View titleView;

    public static SearchPeripheryDiscountFragment newInstance() {
        return new SearchPeripheryDiscountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("uppv");
        getActivity().registerReceiver(updatePPVReceiver, filter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        mLayoutId = R.layout.fragment_circle_detail;
        super.createView(inflater);
        setNeedHead(true);

        titleView = inflater.inflate(R.layout.fragment_periphery_search_head, null);

    }

    @Override
    public void initDataOnActivityCreated() {

        super.initDataOnActivityCreated();

        setHeadView();

        // The search bar is placed with a height of 45dp converted to pixels.
        addCustomerTitleView(titleView, DisplayUtil.dip2px(getActivity(), 45));

        setInitializeView();
    }

    /***
     * 初始化View
     */
    private void setInitializeView() {
        searchPeripheryAdapter = new CouponsAdapter(getActivity());
        // Draws a gray divider of height 1 between rows; header and footer dividers are turned
        // off.
        setListViewDivider(new ColorDrawable(ContextCompat
                .getColor(getContext(),R.color.line_gray)),1);
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setAdapter(searchPeripheryAdapter);
        searchEdittext = (PhoneNumEditText) titleView.findViewById(R.id.search_edittext);
        searchEdittext.setOnEditorActionListener(this);
        // Focus goes to the search field so the user can type at once.
        searchEdittext.requestFocus();
    }

    /***
     * 设置标题头
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.tv_select_the_cir);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back closes the hosting activity; the right button does nothing.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // 输入关键字搜索前不加载数据
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        // The next page index comes from the loaded result count and PAGE_SIZE, with the current
        // keyword.
        addYJLGsonRequest2QueueByTag(
                getPeripheryListRequest(getPageIndex(searchPeripheryAdapter.getCount(),
                        PAGE_SIZE), PAGE_SIZE, searchKey), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE, searchKey),
                tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object data, Object extra, boolean isloadMore) {
        // Only offer lists are bound; load-more appends, any other result replaces the rows.
        if (data instanceof PeripheryPreferentialList) {
            PeripheryPreferentialList list = (PeripheryPreferentialList) data;

            if (isloadMore) {
                searchPeripheryAdapter.addAll(list.getInfos());
            } else {
                searchPeripheryAdapter.replaceAll(list.getInfos());
            }
            setLoadMoreState(list.getInfos(), PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        if (data instanceof PeripheryPreferentialList) {
            // The empty UI shows only when an offer response leaves the adapter with no items.
            return (searchPeripheryAdapter.getCount() == 0);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, on the same activity used for registration.
        if (updatePPVReceiver != null) {
            getActivity().unregisterReceiver(updatePPVReceiver);
        }
        super.onDestroy();
    }

    private BroadcastReceiver updatePPVReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads page 1 with the current keyword when an "uppv" broadcast arrives.
            if (intent.getAction().equals("uppv")) {
                addYJLGsonRequest2QueueByTag(
                        getPeripheryListRequest(1, PAGE_SIZE, searchKey), "default", BaseNewFragment.LoadingUiType.PULLUPDOWN);
                startQueueRequests(true, "default");
            }
        }
    };

    /**
     * 周边优惠列表搜索请求
     */
    private YJLGsonRequest<PeripheryPreferentialList> getPeripheryListRequest(
            int pageIndex, int pageSize, String searchKey) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("pageSize", pageSize);
        params.put("type", 3);
        // The keyword may be null or an empty string; it is sent as given.
        params.put("searchKey", searchKey);
        return new YJLGsonRequest<PeripheryPreferentialList>(
                "Business.SurroundingService.preferentials", params,
                PeripheryPreferentialList.class, this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is trimmed, so "  tea " is stored as "tea" and is kept for later pages
            // and refreshes.
            searchKey = searchEdittext.getText().toString().trim();
            InputMethodManager imm = (InputMethodManager) searchEdittext.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the soft keyboard using the window token of the view that has focus.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Each new search starts from page 1 with the new keyword.
            addYJLGsonRequest2QueueByTag(getPeripheryListRequest(1, PAGE_SIZE, searchKey),
                    "default", BaseNewFragment.LoadingUiType.PULLUPDOWN);
            startQueueRequests(true, "default");
            return true;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);

        // Subtracts header views so the position matches the adapter index; negative or
        // out-of-range indexes are ignored.
        int listIndex = position - mListView.getHeaderViewsCount();
        if (listIndex >= 0) {
            final List<PeripheryPreferentialItem> list = searchPeripheryAdapter.getData();
            if (listIndex < list.size()) {
                CouponsDetailActivity.start(mActivity, list.get(listIndex));
            }
        }
    }
}
