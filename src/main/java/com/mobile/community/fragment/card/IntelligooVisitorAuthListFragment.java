/*
 * Shows the resident's visitor authorization history as a paged list. The base list fragment
 * starts each load through firstLoaindData, onRefreshData or getNextPageData, and each of these
 * builds its request with setRequestData. onBindData replaces the list for a first page or appends
 * for a later one, then reports the page size back for load-more handling. Tapping a record opens
 * its detail screen except for two status values.
 */
package com.mobile.community.fragment.card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.mobile.community.activity.card.IntelligooVisitorAuthDetailActivity;
import com.mobile.community.adapter.IntelligooVisitorAuthListAdapter;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.bean.card.AJBLogicResponse;
import com.mobile.community.bean.card.IntelligooAuthorityInfo;
import com.mobile.community.bean.card.IntelligooVisitorList;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

public class IntelligooVisitorAuthListFragment extends BaseNewListViewFragment {

    public static IntelligooVisitorAuthListFragment newInstance() {
        return new IntelligooVisitorAuthListFragment();
    }

    private int mCurrentOptType;
    private int mDeletePos;
    private IntelligooVisitorAuthListAdapter visitorAuthListAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.normal_swipemenu_listview_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.authorization_record);
        titleHeadLayout.hideRighLayout();
        // 标题栏点击监听
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // The pull-to-refresh gesture is switched off, so the list fills from the first load and
        // from paging.
        mPullRefreshLayout.setEnabled(false);
        visitorAuthListAdapter = new IntelligooVisitorAuthListAdapter(getActivity());
        mListView.setAdapter(visitorAuthListAdapter);

        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "cancel" item
                SwipeMenuItem cancelItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                cancelItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // set item width
                cancelItem.setWidth(DisplayUtil.dip2px(60));
                cancelItem.setTitle("撤销");
                cancelItem.setTitleSize(12);
                cancelItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(cancelItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF1,
                        0x49, 0x50)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(12);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        // The first load always asks for page 1 on the default queue.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // A refresh also restarts at page 1; the base class decides the tag and the loading style.
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // A next-page load computes its page number from how many items the adapter already holds.
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, loadingUiType);
        startQueueRequests(false, tag);
    }

    @Override
    public void onBindData(Object data, Object objTag, boolean isLoadMore) {
        // Replies of other types are ignored. A first-page reply replaces the adapter contents and
        // a load-more reply is appended. The returned list and PAGE_SIZE then go to
        // setLoadMoreState so the base class can decide whether more pages are offered.
        if (data instanceof IntelligooVisitorList) {
            IntelligooVisitorList visitorInfo = (IntelligooVisitorList) data;
            List<IntelligooAuthorityInfo> authorityList = visitorInfo.getAuthoritryList();
            if (isLoadMore) {
                visitorAuthListAdapter.addAll(authorityList);
            } else {
                visitorAuthListAdapter.replaceAll(authorityList);
            }
            setLoadMoreState(authorityList, PAGE_SIZE);
        }
    }


    @Override
    public void onResponseSuccess(Object response, boolean isFromCache, Object tag, Object paramsObject) {
        super.onResponseSuccess(response, isFromCache, tag, paramsObject);
    }

    private YJLGsonRequest<IntelligooVisitorList> setRequestData(boolean isFirstPage) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Page 1 for a first load, otherwise getPageIndex works the page out from the loaded item
        // count and PAGE_SIZE; the same PAGE_SIZE is sent as pageSize so both sides count pages
        // alike.
        int currentPage = isFirstPage ? 1 : getPageIndex(visitorAuthListAdapter.getCount(), PAGE_SIZE);
        paramsMap.put("pageIndex", currentPage);
        paramsMap.put("pageSize", PAGE_SIZE);

        return new YJLGsonRequest<>("iot.itgQrcode.findAuthoritryHisList", paramsMap, IntelligooVisitorList.class, this);
    }

    private YJLGsonRequest<AJBLogicResponse> cancelVisitorInfoRequest(AJBDoorCard.AJBDoorCardBean doorCardBean, int operateType) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("tempId", doorCardBean.getTempId());
        paramsMap.put("operateType", operateType);

        YJLGsonRequest<AJBLogicResponse> cancelRequest = new YJLGsonRequest<>("iot.ajbTempPass.cancelOrDeleteTempPassRecord", paramsMap, AJBLogicResponse.class, this);
        cancelRequest.setParserKey("data");
        return cancelRequest;
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty view is requested only for a history reply whose record list is null or empty;
        // any other reply never triggers it.
        if (data instanceof IntelligooVisitorList)
            return CollectionUtils.isNullOrEmpty(((IntelligooVisitorList) data).getAuthoritryList());
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntelligooAuthorityInfo authorityInfoBean = visitorAuthListAdapter.getItem(position);
        // Records with status 4 or 5 do not open the detail screen; the tap is simply ignored.
        if (authorityInfoBean.getStatus() == 4 || authorityInfoBean.getStatus() == 5) {
            return;
        }
        IntelligooVisitorAuthDetailActivity.start(getActivity(),authorityInfoBean);
    }

    private void operate(int type, int position) {
    }

}
