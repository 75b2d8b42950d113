/*
 * Shows the current user's messages as a paged list loaded from the
 * "Linli.MessageService.myMessages" service. First load and refresh both ask for page 1, and next
 * page asks for a page index worked out from how many messages the adapter already holds. Each
 * response comes back through onBindData. A load-more response is appended and any other response
 * replaces the list. The raw page is then handed to setLoadMoreState so paging can judge whether
 * more is available.
 */
package com.mobile.community.fragment.neighborhood;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.jalvono.base.R;
import com.mobile.community.adapter.NeighborhoodLeaveMessageAdapter;
import com.mobile.community.bean.neighborhood.NeighborhoodLeaveMessage;
import com.mobile.community.bean.neighborhood.NeighborhoodLeaveMessageListRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区留言
 */
public class NeighborhoodLeaveMsgFragment extends BaseNewListViewFragment {

    /**
     * Created in initContentViews; the paging, binding and empty checks all read its count, so
     * they depend on that setup having run.
     */
    private NeighborhoodLeaveMessageAdapter mMessageAdapter;

    public static NeighborhoodLeaveMsgFragment newInstance() {
        return new NeighborhoodLeaveMsgFragment();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout title_head_layout) {
        title_head_layout.setTitleText("我的消息");

        // The right button is hidden and its click handler is empty; only back does anything,
        // closing the host activity.
        title_head_layout.hideRightImg();
        title_head_layout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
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
        mMessageAdapter = new NeighborhoodLeaveMessageAdapter(getActivity());
        // One-pixel dividers in the line_gray color separate the message rows.
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mMessageAdapter);
    }

    @Override
    public void firstLoaindData(String request_tag,LoadingUiType loadingUiType) {
        // Always page 1 with PAGE_SIZE items; onRefreshData builds the same request, so a refresh
        // reloads from the start.
        YJLGsonRequest<NeighborhoodLeaveMessageListRes> request = getLeaveMessageListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, request_tag,loadingUiType);
        startQueueRequests(true, request_tag);
    }

    @Override
    public void onRefreshData(String request_tag,LoadingUiType loadingUiType) {
        YJLGsonRequest<NeighborhoodLeaveMessageListRes> request = getLeaveMessageListRequest(1, PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, request_tag,loadingUiType);
        startQueueRequests(true, request_tag);
    }

    @Override
    public void getNextPageData(String request_tag,LoadingUiType loadingUiType) {
        // The page number comes from getPageIndex given the adapter's current item count and
        // PAGE_SIZE, so it follows whatever has been bound so far.
        YJLGsonRequest<NeighborhoodLeaveMessageListRes> request = getLeaveMessageListRequest(getPageIndex(mMessageAdapter.getCount(), PAGE_SIZE), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(request, request_tag,loadingUiType);
        startQueueRequests(true, request_tag);
    }

    @Override
    public void onBindData(Object data, Object tag, boolean is_load_more) {
        if (data instanceof NeighborhoodLeaveMessageListRes) {
            List<NeighborhoodLeaveMessage> infos = ((NeighborhoodLeaveMessageListRes) data).getInfos();
            // Load-more appends to what is shown; first load and refresh replace it, dropping
            // earlier pages.
            if (is_load_more) {
                mMessageAdapter.addAll(infos);
            } else {
                mMessageAdapter.replaceAll(infos);
            }

            // Passes the page just received, not the adapter contents, so the size of this page is
            // what gets compared against PAGE_SIZE.
            setLoadMoreState(infos, PAGE_SIZE);
        }
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Needs a message response as well as an empty adapter, so a null or other response object
        // never shows the empty view.
        return data instanceof NeighborhoodLeaveMessageListRes && mMessageAdapter.getCount() == 0;
    }

    private YJLGsonRequest<NeighborhoodLeaveMessageListRes> getLeaveMessageListRequest(int page_index, int page_size) {
        Map<String, String> params = new HashMap<>();

        // Both paging values are sent as decimal strings, e.g. page 2 becomes "2".
        params.put("pageIndex", page_index + "");
        params.put("pageSize", page_size + "");

        return new YJLGsonRequest<>("Linli.MessageService.myMessages", params, NeighborhoodLeaveMessageListRes.class, this);
    }
}
