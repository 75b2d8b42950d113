/*
 * Shows a product's reviews as a paged list under a header of rating counts and bar charts, with
 * the header rows acting as rating filters. The first load queues the statistics request and page
 * 1 of the list under one tag. Refresh and paging reload only the list. Clicking a header row sets
 * status and reloads page 1 under the tag "change". Both responses return through onBindData,
 * which tells them apart by the service name in the tag, refills the shared commodityCommentList
 * behind the adapter and recolours the selected filter label; the header is attached to the list
 * only once statistics have been bound.
 */
package com.mobile.community.fragment.fresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.adapter.CommodityDetailsEvaluationAdapter;
import com.mobile.community.bean.CommentInfosStatustucs;
import com.mobile.community.bean.CommentStatustucs;
import com.mobile.community.bean.CommodityComment;
import com.mobile.community.bean.CommodityCommentList;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.HistogramView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 商品详情-评价
 */
public class CommodityDetailsEvaluationFragment extends BaseNewListViewFragment implements View.OnClickListener {

    /**
     * Adapter over commodityCommentList; its item count is also what getRequestList uses to work
     * out the next page number.
     */
    private CommodityDetailsEvaluationAdapter commodityDetailsEvaluationAdapter = null;

    /**
     * Backing list shared with the adapter; onBindData changes it in place and then notifies the
     * adapter, so the field must keep pointing at the same list instance.
     */
    private List<CommodityComment> commodityCommentList = new ArrayList<CommodityComment>();

    private TextView totalCommentNumber = null;

    private TextView commentWholeNumber = null;

    private TextView satisfactionNumber = null;

    private TextView generalNumber = null;

    private TextView noSatisfactionNumber = null;

    private HistogramView satisfactionHistogramView;

    private HistogramView generalHistogramView;

    private HistogramView noSatisfactionHistogramView;

    // 全部评价
    private RelativeLayout rltAll = null;
    // 满意
    private LinearLayout lltSatisfac = null;
    // 一般
    private LinearLayout lltGeneral = null;
    // 不满意
    private LinearLayout lltNo = null;

    /**
     * Inflated in setInitializeView and holding the count labels, filter rows and histogram views,
     * but only added to mListView by setTotalDate.
     */
    private View mheader = null;
    /**
     * 商品Id
     */
    private Serializable mGoodsId;
    /**
     * 评价状态
     * -1：全部评价
     * 1：不满意
     * 2：一般
     * 3：满意
     */
    private int status = -1;

    //无评论
    View emptyData;

    /**
     * The id is stored under the key "mGoodsId", which initDataOnActivityCreated reads back; it is
     * later sent as the goodsId parameter of both service calls.
     */
    public static CommodityDetailsEvaluationFragment newInstance(Serializable goodsId) {

        CommodityDetailsEvaluationFragment fragment = new CommodityDetailsEvaluationFragment();
        // 传递参数给Fragment
        Bundle bundle = new Bundle();
        bundle.putSerializable("mGoodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean isHasHeader() {
        return false;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // setInitializeView reads mListView and attaches the adapter to it, so it is called after
        // the base class has set up its content views.
        setInitializeView();
    }

    @Override
    public void initDataOnActivityCreated() {
        // mGoodsId stays null until this method runs, and both request builders read it.
        super.initDataOnActivityCreated();
        // 获取Fragment参数
        mGoodsId = getArguments().getSerializable("mGoodsId");
    }

    /**
     * 初始化列表和头部视图
     */
    private void setInitializeView() {
        // Footer that onBindData shows when a filtered status returns no comments; it is inflated
        // once and reused.
        emptyData = LayoutInflater.from(getActivity())
                .inflate(R.layout.review_empty_data, null);
        mheader = LayoutInflater.from(getActivity()).inflate(
                R.layout.commodity_details_evaluation_listview_head, null);

        // The adapter wraps the same list instance that onBindData fills, so notifyDataSetChanged
        // is enough to show new data.
        commodityDetailsEvaluationAdapter = new CommodityDetailsEvaluationAdapter(getActivity(), commodityCommentList);
        mListView.setAdapter(commodityDetailsEvaluationAdapter);
        totalCommentNumber = (TextView) mheader.findViewById(R.id.total_comment_number);
        commentWholeNumber = (TextView) mheader.findViewById(R.id.comment_whole_number);
        satisfactionNumber = (TextView) mheader.findViewById(R.id.satisfaction_number);
        generalNumber = (TextView) mheader.findViewById(R.id.general_number);
        noSatisfactionNumber = (TextView) mheader.findViewById(R.id.no_satisfaction_number);
        rltAll = (RelativeLayout) mheader.findViewById(R.id.rlt_all);
        lltSatisfac = (LinearLayout) mheader.findViewById(R.id.llt_satisfac);
        lltGeneral = (LinearLayout) mheader.findViewById(R.id.llt_general);
        lltNo = (LinearLayout) mheader.findViewById(R.id.llt_no);
        // All four rows share one listener, and onClick tells them apart by view id.
        rltAll.setOnClickListener(this);
        lltSatisfac.setOnClickListener(this);
        lltGeneral.setOnClickListener(this);
        lltNo.setOnClickListener(this);
    }

    /**
     * 商品评价统计
     */
    private YJLGsonRequest<CommentInfosStatustucs> sendCommentStatistics() {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("goodsId", mGoodsId);
        // The service name passed here is the text onBindData looks for in the response tag to
        // route the statistics result.
        YJLGsonRequest<CommentInfosStatustucs> request = new YJLGsonRequest<>(
                "eshop.GoodsReviewService.staticsReviews", param, CommentInfosStatustucs.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * 获取商品评论列表
     */
    private YJLGsonRequest<CommodityCommentList> getRequestList(boolean isRefresh) {
        HashMap<String, String> param = new HashMap<>();
        int pageIndex;
        if (isRefresh) {
            pageIndex = 1;
        } else {
            // Integer division picks the next page: with PAGE_SIZE 10 and 20 items held, 20/10+1 =
            // 3; with 25 items it is also 3.
            pageIndex = commodityDetailsEvaluationAdapter.getCount() / PAGE_SIZE + 1;
        }
        param.put("goodsId", mGoodsId + "");
        // -1 asks for all reviews; 1, 2 and 3 select one rating as listed on the status field.
        param.put("status", status + "");
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("pageSize", String.valueOf(PAGE_SIZE));
        // The list service name is the text onBindData matches to route this response into the
        // comment list.
        YJLGsonRequest<CommodityCommentList> request = new YJLGsonRequest<>(
                "eshop.GoodsReviewService.goodsReviews", param, CommodityCommentList.class, this);
        request.setParserKey("data");
        return request;
    }


    @Override
    public void onClick(View v) {
        // Each branch sets status before getData, because getRequestList reads status when it
        // builds the page-1 request.
        int id = v.getId();
        if (id == R.id.rlt_all) {
            // 全部评价
            status = -1;
            getData();
        } else if (id == R.id.llt_satisfac) {
            // 满意
            status = 3;
            getData();
        } else if (id == R.id.llt_general) {
            // 一般
            status = 2;
            getData();
        } else if (id == R.id.llt_no) {
            // 不满意
            status = 1;
            getData();
        }
    }

    /**
     * 改变评价对应的字体颜色
     */
    private void changeTestColor() {
        // The label for the current status gets tv_submit and the other three get c666666; a
        // status outside -1, 1, 2 and 3 leaves every colour as it was.
        switch (status) {
            // 全部评价
            case -1:
                commentWholeNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_submit));
                satisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                generalNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                noSatisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                break;
            // 满意
            case 3:
                commentWholeNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                satisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_submit));
                generalNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                noSatisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                break;
            // 一般
            case 2:
                commentWholeNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                satisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                generalNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_submit));
                noSatisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                break;
            // 不满意
            case 1:
                commentWholeNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                satisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                generalNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.c666666));
                noSatisfactionNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_submit));
                break;
        }

    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag,
                                  Object errorMsg) {
        // No extra handling; failures go to the base fragment unchanged.
        super.onResponseFailure(error, tag, errorMsg);
    }

    /**
     * 获取选中的评价详情
     */
    private void getData() {
        // When offline nothing is queued, yet status has already been changed by onClick, so the
        // list and label colours keep showing the previous filter until the next bind.
        if (NetworkUtils.networkIsAvailable(this.getActivity())) {
            // Clearing the load-over flag lets paging resume for the newly chosen filter.
            setLoadOver(false);
            // Always asks for page 1, under its own tag "change" with a dialog/toast loading
            // style.
            addYJLGsonRequest2QueueByTag(getRequestList(true), "change", LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "change");
        }
        // Runs whether or not a request was sent, so the pull-to-refresh spinner never stays on
        // after a filter click.
        mPullRefreshLayout.setRefreshing(false);

    }

    /**
     * 设置柱状图
     */
    private void setTotalDate(CommentStatustucs statistics) {
        // Histogram views are looked up again on each statistics bind rather than cached at setup.
        satisfactionHistogramView = (HistogramView) mheader.findViewById(R.id.satisfaction_histogram_view);
        generalHistogramView = (HistogramView) mheader.findViewById(R.id.general_histogram_view);
        noSatisfactionHistogramView = (HistogramView) mheader.findViewById(R.id.no_satisfaction_histogram_view);

        // 满意
        double satisfactionFull = getGccupyProportion(statistics.getTotalReview(), statistics.getSatisfyReview());
        // Progress is a fraction between 0 and 1 of the total review count, not a percentage.
        satisfactionHistogramView.setProgress(satisfactionFull);
        satisfactionHistogramView.setRateBackgroundColor("#41b9b2");
        satisfactionHistogramView.setOrientation(HistogramView.HORIZONTAL);
        // 一般
        double general = getGccupyProportion(statistics.getTotalReview(), statistics.getNormalReview());
        generalHistogramView.setProgress(general);
        generalHistogramView.setRateBackgroundColor("#41b9b2");
        generalHistogramView.setOrientation(HistogramView.HORIZONTAL);
        // 不满意
        double noSatisfaction = getGccupyProportion(statistics.getTotalReview(), statistics.getNotSatisfyReview());
        noSatisfactionHistogramView.setProgress(noSatisfaction);
        noSatisfactionHistogramView.setRateBackgroundColor("#41b9b2");
        noSatisfactionHistogramView.setOrientation(HistogramView.HORIZONTAL);

        // Attaching the header here means it appears only after a statistics response with
        // non-null infos has been bound.
        mListView.addHeaderView(mheader);
    }


    // 获取百分比
    private double getGccupyProportion(int part, int actualPlayCount) {
        // The second argument is divided by the first; if either is zero the ratio stays 0, so a
        // product with no reviews never divides by zero.
        double pecent = 0;
        if (part != 0 && actualPlayCount != 0) {
            pecent = (double) actualPlayCount / (double) part;
        }
        double num = 0;
        try {
            // Rounds half up to two places: 7 of 9 gives 0.777… → 0.78, and 1 of 8 gives 0.125 →
            // 0.13.
            num = new BigDecimal(pecent).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
            // If the conversion throws, num keeps its initial 0.
            e.printStackTrace();
        }
        return num;
    }


    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        // Passing false makes getRequestList compute the page after those already held.
        addYJLGsonRequest2QueueByTag(getRequestList(false), tag, loadingUiType);
        startQueueRequests(true, tag);

    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        // List and statistics requests share the caller's tag and are started together by one
        // startQueueRequests call.
        addYJLGsonRequest2QueueByTag(getRequestList(true), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(sendCommentStatistics(), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // Only the list is reloaded; the counts, bar charts and header stay as they were first
        // bound.
        addYJLGsonRequest2QueueByTag(getRequestList(true), tag, loadingUiType);
        startQueueRequests(true, tag);

    }

    @Override
    public void onBindData(Object t, Object tag, boolean isCacheData) {
        // 获取评论列表
        if (String.valueOf(tag).contains(
                "eshop.GoodsReviewService.goodsReviews")) {
            // This branch handles every list response, whether it comes from the first load,
            // refresh, paging or a filter click.
            CommodityCommentList commodityCommentListData = (CommodityCommentList) t;
            // Colours are updated when data arrives, so the highlighted label matches the filter
            // of the list now on screen.
            changeTestColor();

            List<CommodityComment> data = null;
            if (commodityCommentListData.getInfos() != null) {
                data = commodityCommentListData.getInfos();
            }

            if (!isCacheData) {
                // A non-cached response replaces the held comments, while a cached one is added to
                // them.
                commodityCommentList.clear();
            }

            if (data != null && data.size() > 0) {
                commodityCommentList.addAll(data);
            }

            // A full page means more may exist, so loading stays open; a shorter or missing page
            // marks the list as fully loaded.
            if (data != null && data.size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            commodityDetailsEvaluationAdapter.notifyDataSetChanged();
            // The footer is removed first so that at most one copy is ever attached.
            mListView.removeFooterView(emptyData);
            // The footer covers an empty filtered view only; an empty "all" view is left to
            // showDataEmptyUI.
            if (status != -1 && CollectionUtils.isNullOrEmpty(commodityCommentList)) {
                mListView.addFooterView(emptyData);
            }

        } else if (String.valueOf(tag).contains(
                "eshop.GoodsReviewService.staticsReviews")) {
            CommentInfosStatustucs commodityCommentStatustucsData = (CommentInfosStatustucs) t;
            if (commodityCommentStatustucsData.getInfos() != null) {
                // 商品评论统计
                CommentStatustucs commodityData = commodityCommentStatustucsData.getInfos();
                // The good-rate text is shown exactly as the server's getGoodRateStr returns it.
                totalCommentNumber.setText(commodityData.getGoodRateStr());
                // Labels read like "全部(12)", with each count taken directly from the statistics
                // object.
                commentWholeNumber.setText("全部(" + commodityData.getTotalReview() + ")");
                satisfactionNumber.setText("满意(" + commodityData.getSatisfyReview() + ")");
                generalNumber.setText("一般(" + commodityData.getNormalReview() + ")");
                noSatisfactionNumber.setText("不满意(" + commodityData.getNotSatisfyReview() + ")");
                // 填入评论柱状图
                setTotalDate(commodityCommentStatustucsData.getInfos());
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object t) {
        // The base empty screen is used only for the unfiltered view; an empty filtered list shows
        // the emptyData footer instead.
        return status == -1 && CollectionUtils.isNullOrEmpty(commodityCommentList);
    }

    @Override
    protected String getSpecialEmpetyData(Object tag) {
        // Text used on the base class's empty screen.
        return "暂无评价";
    }
}
