/*
 * Shows the visitor authorization history as a paged list with swipe-to-delete. The first load and
 * pull-to-refresh request page 1; loading more asks for the next page index derived from how many
 * items the adapter already holds. onBindData appends or replaces items depending on the target
 * flag. A swipe delete stores its position in mDeletePos and sends a cancel request. When the
 * reply has result code 200, onResponseSuccess removes that position and reloads the first page if
 * the list is now empty.
 */
package com.mobile.community.fragment.card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.community.adapter.BleVisitorAuthListAdapter;
import com.mobile.community.bean.BaseLogicResponse;
import com.mobile.community.bean.card.BleVisitorInfoRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 访客授权历史
 */
public class BleVisitorAuthListFragment extends BaseNewListViewFragment {

    /**
     * Holds the loaded records; deleteItem, onBindData and the paging index all read its data.
     */
    private BleVisitorAuthListAdapter mAdapter;
    /** 删除的位置 */
    private int mDeletePos;

    public static BleVisitorAuthListFragment newInstance() {
        return new BleVisitorAuthListFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.normal_swipemenu_listview_layout;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout baseHeadLayout) {
        baseHeadLayout.setTitleText(R.string.auth_history);
        baseHeadLayout.hideRighLayout();
        baseHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
        mAdapter = new BleVisitorAuthListAdapter(getActivity());
        mListView.setDivider(getResources().getDrawable(R.drawable.line_gray2));
        View headerView = View.inflate(getActivity(), R.layout.auth_history_head_view, null);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        mListView.setDividerHeight(30);
        mListView.setAdapter(mAdapter);

        // 侧滑删除历史访客授权记录
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 设置删除菜单
                SwipeMenuItem delItem = new SwipeMenuItem(getActivity());
                // Red background for the only swipe action, which is delete.
                delItem.setBackground(new ColorDrawable(Color.rgb(0xF1, 0x49, 0x50)));
                delItem.setWidth(DisplayUtil.dip2px(60));
                delItem.setTitle("删除");
                delItem.setTitleSize(12);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        // set creator
        SwipeMenuListView listView = (SwipeMenuListView) mListView;
        // Every row gets the same single delete item built by this creator.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item, the only one added in create.
                switch (index) {
                    case 0:
                        //删除
                        deleteItem(position);
                        break;
                }
                // false:执行默认操作，比如列表回弹；true相反
                return false;
            }
        });
    }

    /** 删除历史授权记录 */
    private void deleteItem(int position) {
        // Only one pending position is kept, so the reply removes whichever position was stored
        // last.
        mDeletePos = position;
        // The record at this position supplies the authorityNo sent to the server.
        addYJLGsonRequest2QueueByTag(cancelVisitorInfoRequest(mAdapter.getData().get(position)),
                "default", BaseNewFragment.LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "default");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private YJLGsonRequest<BaseLogicResponse> cancelVisitorInfoRequest(BleVisitorInfoRes.BleVisitorInfo bleVisitorInfo) {
        HashMap<String, Object> map = new HashMap<>();
        // The server cancels the authorization identified by this number.
        map.put("authorityNo", bleVisitorInfo.getAuthorityNo());
        YJLGsonRequest<BaseLogicResponse> request = new YJLGsonRequest<>("property.intelligoo.cancelAuthorityByAuthorityNo",
                map, BaseLogicResponse.class, this);
        // The reply is parsed from data into a BaseLogicResponse, which onResponseSuccess checks
        // by type.
        request.setParserKey("data");
        return request;
    }
    /**************************************************************************
     * 第一步，请求数据，第二步，加载数据
    ***************************************************************************/

    // 第一步，请求数据
    @Override
    public void firstLoaindData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Always asks for page 1.
        addYJLGsonRequest2DefaultQueue(setRequestData(true));
        startDefaultQueueRequests(true);
    }

    // 第一步，请求数据
    @Override
    public void onRefreshData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), queueTag, loadingUiType);
        startQueueRequests(true, queueTag);
    }

    // 第一步，请求数据
    @Override
    public void getNextPageData(String queueTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // Passing false makes setRequestData compute the next page index from the current adapter
        // count.
        addYJLGsonRequest2QueueByTag(setRequestData(false), queueTag, loadingUiType);
        startQueueRequests(false, queueTag);
    }

    // 第二步，加载数据
    @Override
    public void onBindData(Object response, Object curTag, boolean target) {
        if (response instanceof BleVisitorInfoRes) {
            List<BleVisitorInfoRes.BleVisitorInfo> result = ((BleVisitorInfoRes) response).getInfos();
            // When target is true the page is appended; otherwise it replaces the current items.
            if (target) {
                mAdapter.addAll(result);
            } else {
                mAdapter.replaceAll(result);
            }
            setLoadMoreState(result, PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // The empty state applies only to a history response whose list is null or empty, not to
        // delete replies.
        return data instanceof BleVisitorInfoRes
                && CollectionUtils.isNullOrEmpty(((BleVisitorInfoRes) data).getInfos());
    }
    /**************************************************************************
     * 第一步，请求数据，第二步，加载数据
    ***************************************************************************/

    @Override
    public void onResponseSuccess(Object response, boolean target, Object curTag, Object extra) {
        super.onResponseSuccess(response, target, curTag, extra);
        if (response instanceof BaseLogicResponse) {
            BaseLogicResponse result = (BaseLogicResponse) response;
            // Any code other than 200 leaves the list unchanged and shows a failure toast.
            if (result.getResult_code() == 200) {
                mAdapter.remove(mDeletePos);
                if (mAdapter.getData().isEmpty())   {
                    // When the last row is removed, page 1 is reloaded so the list reflects the
                    // server's state.
                    firstLoaindData("", BaseNewFragment.LoadingUiType.BACKGROUND);
                }
            } else {
                toast("撤销失败");
            }
        }
    }

    @Override
    public void onResponseCodeFailure(int responseCode, String responseMsg, String detailMsg, Object curTag, Object extra) {
        super.onResponseCodeFailure(responseCode, responseMsg, detailMsg, curTag, extra);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object curTag, Object extra) {
        super.onResponseFailure(error, curTag, extra);
    }

    private YJLGsonRequest<BleVisitorInfoRes> setRequestData(boolean updata) {
        HashMap<String, Object> map = new HashMap<>();
        // When updata is true the request is for page 1; otherwise the page index comes from the
        // item count already loaded and PAGE_SIZE.
        map.put("pageIndex", updata ? 1 : getPageIndex(mAdapter.getCount(), PAGE_SIZE));
        map.put("pageSize", PAGE_SIZE);
        YJLGsonRequest<BleVisitorInfoRes> request = new YJLGsonRequest<>("property.intelligoo.queryAuthorityListByUid", map,
                BleVisitorInfoRes.class, this);
        request.setParserKey("data");
        return request;
    }
}
