/*
 * Shows the visitor passes already issued as a paged list and lets the user void one by swiping
 * it. Loading runs through the base list fragment: the first load and a refresh request page 1,
 * the next page is worked out from how many rows the adapter holds, and onBindData passes each
 * page to the adapter. A swipe action calls operate, which stores the row position and operation
 * type in fields and sends a cancel request. onResponseSuccess reads those same fields to update
 * that row once the server answers. Tapping a row opens its detail screen unless the pass is
 * already voided.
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
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.community.activity.card.AJBVisitorAuthDetailActivity;
import com.mobile.community.adapter.AJBVisitorAuthListAdapter;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.bean.card.AJBLogicResponse;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

public class AJBVisitorAuthListFragment extends BaseNewListViewFragment {

    private AJBVisitorAuthListAdapter visitorAuthListAdapter;

    public static AJBVisitorAuthListFragment newInstance() {
        return new AJBVisitorAuthListFragment();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.normal_swipemenu_listview_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.authorization_record);
        mHeadLayout.hideRighLayout();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        // Pull-to-refresh is turned off; rows come only from the first load and paging.
        mPullRefreshLayout.setEnabled(false);
        visitorAuthListAdapter = new AJBVisitorAuthListAdapter(getActivity());
        mListView.setAdapter(visitorAuthListAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "void" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xC9, 0xC9, 0xCE)));
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xF1, 0x49, 0x50)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(60));
                // set item title
                deleteItem.setTitle("作废");
                // set item title fontsize
                deleteItem.setTitleSize(12);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        ((SwipeMenuListView) mListView).setMenuCreator(creator);
        ((SwipeMenuListView) mListView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 runs operation type 2, which on success marks the row as voided (status
                // 5). Returning false lets the list close the swipe menu.
                switch (index) {
                    case 0:
                        operate(position, 2);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void firstLoaindData(String tag, BaseNewFragment.LoadingUiType netLoadingType) {
        // The first load always asks for page 1 on the default queue.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    @Override
    public void onRefreshData(String tag, BaseNewFragment.LoadingUiType netLoadingType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, netLoadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void getNextPageData(String tag, BaseNewFragment.LoadingUiType netLoadingType) {
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, netLoadingType);
        startQueueRequests(false, tag);
    }

    @Override
    public boolean showDataEmptyUI(Object response) {
        // The empty state is shown only for an AJBDoorCard reply whose contents are null or empty.
        if (response instanceof AJBDoorCard && CollectionUtils.isNullOrEmpty(((AJBDoorCard) response).getContents()))
            return true;
        return false;
    }

    @Override
    public void onBindData(Object response, Object p2, boolean isFresh) {
        if (response instanceof AJBDoorCard) {
            List<AJBDoorCard.AJBDoorCardBean> list = ((AJBDoorCard) response).getContents();
            if (isFresh) {
                visitorAuthListAdapter.addAll(list);
            } else {
                visitorAuthListAdapter.replaceAll(list);
            }
            // The received page and PAGE_SIZE are handed to the base class's load-more state.
            setLoadMoreState(list, PAGE_SIZE);
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object extra) {
        super.onResponseSuccess(response, fromCache, tag, extra);
        // Only the cancel request returns AJBLogicResponse. A change needs result_code 200 and
        // third_party_code 9000; then type 3 removes the row and type 2 sets its status to 5 in
        // place. Anything else shows a failure toast.
        if (response instanceof AJBLogicResponse) {
            AJBLogicResponse resp = (AJBLogicResponse) response;
            if (resp.getResult_code() == 200) {
                if (resp.getThird_party_code() == 9000) {
                    if (mCurrentOptType == 3) visitorAuthListAdapter.remove(mDeletePos);
                    else if (mCurrentOptType == 2) {
                        AJBDoorCard.AJBDoorCardBean bean = (AJBDoorCard.AJBDoorCardBean) visitorAuthListAdapter.getData().get(mDeletePos);
                        bean.setStatus(5);
                        visitorAuthListAdapter.notifyDataSetChanged();
                    } else toast("操作失败");
                } else toast("操作失败");

                // If no rows are left, the list is reloaded from page 1.
                if(visitorAuthListAdapter.getData().isEmpty()) onRefreshData("", BaseNewFragment.LoadingUiType.PULLUPDOWN);
            } else toast("操作失败");
        }
    }

    private YJLGsonRequest<AJBDoorCard> setRequestData(boolean isFresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        // A refresh asks for page 1; paging derives the next index from the adapter's row count
        // and PAGE_SIZE.
        map.put("pageIndex", isFresh ? 1 : getPageIndex(visitorAuthListAdapter.getCount(), PAGE_SIZE));
        map.put("pageSize", PAGE_SIZE);
        return new YJLGsonRequest<>("iot.ajbTempPass.findTempPassRecord", map, AJBDoorCard.class, this);
    }

    /**
     * Row position and operation of the pending cancel request, read back in onResponseSuccess; a
     * second swipe before the reply arrives overwrites them.
     */
    private int mDeletePos, mCurrentOptType;

    private void operate(int pos, int optType) {
        mDeletePos = pos;
        mCurrentOptType = optType;
        AJBDoorCard.AJBDoorCardBean bean = (AJBDoorCard.AJBDoorCardBean) visitorAuthListAdapter.getData().get(pos);
        // Status 4 or 5 counts as already voided; such rows get a toast and no request is sent.
        if (bean.getStatus() == 4 || bean.getStatus() == 5) {
            toast("已作废");
            return; // 已作废，无须操作
        }
        addYJLGsonRequest2QueueByTag(cancelVisitorInfoRequest(bean, optType), "default",
                BaseNewFragment.LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "default");
    }

    private YJLGsonRequest<AJBLogicResponse> cancelVisitorInfoRequest(AJBDoorCard.AJBDoorCardBean bean, int optType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tempId", bean.getTempId());
        map.put("operateType", optType);
        YJLGsonRequest<AJBLogicResponse> request = new YJLGsonRequest<>("iot.ajbTempPass.cancelOrDeleteTempPassRecord",
                map, AJBLogicResponse.class, this);
        // The server result is parsed from the data key into AJBLogicResponse.
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AJBDoorCard.AJBDoorCardBean cardBean = visitorAuthListAdapter.getItem(position);
        // Voided passes (status 4 or 5) do not open the detail screen.
        if (cardBean.getStatus() == 4 || cardBean.getStatus() == 5) return;
        AJBVisitorAuthDetailActivity.start(getActivity(), cardBean);
    }
}
