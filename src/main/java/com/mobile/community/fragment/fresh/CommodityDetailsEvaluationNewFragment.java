/*
 * Shows a product's reviews as a paged list headed by rating counts and three horizontal bar
 * charts, without rating filters. setInitializeView attaches the header and adapter and styles the
 * charts once. The first load and every refresh queue the statistics request followed by page 1 of
 * the list under one tag, while paging queues only the next list page. onBindData routes each
 * response by the service name in its tag. List responses go into commodityCommentList, which the
 * adapter shows. Statistics responses set the labels and chart progress through setTotalDate.
 */
package com.mobile.community.fragment.fresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.CommodityDetailsEvaluationAdapter;
import com.mobile.community.bean.CommentInfosStatustucs;
import com.mobile.community.bean.CommentStatustucs;
import com.mobile.community.bean.CommodityComment;
import com.mobile.community.bean.CommodityCommentList;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.HistogramView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * @Description: 功能描述 :商品详情-评价
 */
public class CommodityDetailsEvaluationNewFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener {
    /**
     * Its item count drives the next page number in setRequestData.
     */
    private CommodityDetailsEvaluationAdapter commodityDetailsEvaluationAdapter = null;
    /**
     * Shared with the adapter and changed in place by onBindData.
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

    private View mheader = null;

    /**
     * Stays 0 until onCreate reads it from the arguments.
     */
    private int mGoodsId;

    /**
     * The id is stored under the key "mGoodsId" for onCreate to read back.
     */
    public static CommodityDetailsEvaluationNewFragment newInstance(int goodsId) {
        CommodityDetailsEvaluationNewFragment fragment = new CommodityDetailsEvaluationNewFragment();
        // 传递参数给Fragment
        Bundle bundle = new Bundle();
        bundle.putInt("mGoodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取Fragment参数
        mGoodsId = getArguments().getInt("mGoodsId");
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // Sets the layout id right after the base createView call.
        mLayoutId = R.layout.commodity_details_evaluation_fragment;
        setNeedHead(false);
    }

    @Override
    public boolean showDataEmptyUI(Object t) {
        // Always false, so the base class never shows its empty screen; an empty product just
        // shows the header with zero counts.
        return false;
    }

    /**
     * 商品评价统计
     */
    private YJLGsonRequest<CommentInfosStatustucs> sendCommentStatistics() {
        // The id is sent as an int inside a key-sorted TreeMap.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("goodsId", mGoodsId);
        YJLGsonRequest<CommentInfosStatustucs> request = new YJLGsonRequest<>(
                "eshop.GoodsReviewService.staticsReviews", param, CommentInfosStatustucs.class, this);
        request.setParserKey("data");
        return request;
    }

    /**
     * 获取商品评论列表
     */
    private YJLGsonRequest<CommodityCommentList> setRequestData(boolean isRefresh) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("goodsId", mGoodsId);
        param.put("pageSize", PAGE_SIZE);
        // Page 1 on refresh, otherwise the held count divided by PAGE_SIZE plus one: with
        // PAGE_SIZE 10 and 30 items held, 30/10+1 = 4.
        param.put("pageIndex", isRefresh ? 1 : commodityDetailsEvaluationAdapter.getCount() / PAGE_SIZE + 1);
        YJLGsonRequest<CommodityCommentList> request = new YJLGsonRequest<>(
                "eshop.GoodsReviewService.goodsReviews", param, CommodityCommentList.class, this);
        request.setParserKey("data");
        return request;
    }

    private void setInitializeView() {
        mheader = LayoutInflater.from(getActivity()).inflate(
                R.layout.commodity_details_evaluation_listview_head, null);
        commodityDetailsEvaluationAdapter = new CommodityDetailsEvaluationAdapter(getActivity(), commodityCommentList);
        // The header is added before setAdapter because ListView on older Android releases rejects
        // addHeaderView once an adapter is set.
        mListView.addHeaderView(mheader);
        mListView.setAdapter(commodityDetailsEvaluationAdapter);

        // 好评率
        totalCommentNumber = (TextView) mheader.findViewById(R.id.total_comment_number);
        // 全部
        commentWholeNumber = (TextView) mheader.findViewById(R.id.comment_whole_number);
        // 满意
        satisfactionNumber = (TextView) mheader.findViewById(R.id.satisfaction_number);
        // 一般
        generalNumber = (TextView) mheader.findViewById(R.id.general_number);
        // 不满意
        noSatisfactionNumber = (TextView) mheader.findViewById(R.id.no_satisfaction_number);

        // 满意柱状图
        satisfactionHistogramView = (HistogramView) mheader.findViewById(R.id.satisfaction_histogram_view);
        // 一般柱状图
        generalHistogramView = (HistogramView) mheader.findViewById(R.id.general_histogram_view);
        // 不满意柱状图
        noSatisfactionHistogramView = (HistogramView) mheader.findViewById(R.id.no_satisfaction_histogram_view);

        // Colour and orientation are set once here, so setTotalDate only needs to update progress.
        satisfactionHistogramView.setRateBackgroundColor("#41b9b2");
        satisfactionHistogramView.setOrientation(HistogramView.HORIZONTAL);

        generalHistogramView.setRateBackgroundColor("#41b9b2");
        generalHistogramView.setOrientation(HistogramView.HORIZONTAL);

        noSatisfactionHistogramView.setRateBackgroundColor("#41b9b2");
        noSatisfactionHistogramView.setOrientation(HistogramView.HORIZONTAL);
    }

    /**
     * 股次统计百分比
     */
    private void setTotalDate(CommentStatustucs statistics) {
        // 满意
        String satisfactionFull = getGccupyProportion(statistics.getTotalReview(), statistics.getSatisfyReview());
        // The ratio comes back as text and is parsed back into a number before it is passed to the
        // chart.
        double value = Double.parseDouble(satisfactionFull);
        satisfactionHistogramView.setProgress(value);
        // 一般
        String general = getGccupyProportion(statistics.getTotalReview(), statistics.getNormalReview());
        double value2 = Double.parseDouble(general);
        generalHistogramView.setProgress(value2);
        // 不满意
        String noSatisfaction = getGccupyProportion(statistics.getTotalReview(), statistics.getNotSatisfyReview());
        double value3 = Double.parseDouble(noSatisfaction);
        noSatisfactionHistogramView.setProgress(value3);
    }

    /**
     * 获取百分比
     *
     * @param part              母(总数)
     * @param actualPlayCount   子
     */
    private String getGccupyProportion(int part, int actualPlayCount) {
        String pecent;
        double value;
        // Locale.US fixes '.' as the decimal separator, which Double.parseDouble in setTotalDate
        // needs.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        // A zero on either side formats as "0", which avoids dividing by a zero total.
        if (part == 0 || actualPlayCount == 0) {
            pecent = df.format(0);
        } else {
            // The ratio is computed in float precision and formatted to one decimal with
            // DecimalFormat's default half-even rounding: 7 of 9 gives "0.8", and 1 of 4 gives
            // 0.25 → "0.2".
            value = (float) actualPlayCount / (float) part;
            pecent = df.format(value);
        }
        return pecent;
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void initDataOnActivityCreated() {
        // Only builds the header, adapter and charts; the goods id was already read in onCreate.
        setInitializeView();
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingUiType) {
        // Statistics are queued before the list, and both share the caller's tag.
        addYJLGsonRequest2QueueByTag(sendCommentStatistics(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingUiType) {
        // Unlike paging, a refresh reloads the statistics too, so counts and charts stay current.
        addYJLGsonRequest2QueueByTag(sendCommentStatistics(), tag, loadingUiType);
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, loadingUiType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object t, Object tag, boolean isCacheData) {
        // 获取评论列表
        if (String.valueOf(tag).contains("eshop.GoodsReviewService.goodsReviews")) {
            CommodityCommentList commodityCommentListData = (CommodityCommentList) t;
            if (!isCacheData) {
                // A non-cached response replaces the held comments, while a cached one is added to
                // them.
                commodityCommentList.clear();
            }
            if (commodityCommentListData.getInfos() != null) {
                commodityCommentList.addAll(commodityCommentListData.getInfos());
            }
            // A full page keeps paging open; a shorter or missing page marks the list as fully
            // loaded.
            if (commodityCommentListData.getInfos() != null &&  commodityCommentListData.getInfos().size() >= PAGE_SIZE) {
                setLoadOver(false);
            } else {
                setLoadOver(true);
            }
            commodityDetailsEvaluationAdapter.notifyDataSetChanged();
        } else if (String.valueOf(tag).contains("eshop.GoodsReviewService.staticsReviews")){
            CommentInfosStatustucs commodityCommentStatustucsData = (CommentInfosStatustucs) t;
            if (commodityCommentStatustucsData.getInfos() != null) {
                // 商品评论统计
                CommentStatustucs commodityData = commodityCommentStatustucsData.getInfos();
                totalCommentNumber.setText(commodityData.getGoodRateStr());
                // The total label shows only the bracketed count, for example "(12)".
                commentWholeNumber.setText("(" + commodityData.getTotalReview() + ")");
                satisfactionNumber.setText("满意(" + commodityData.getSatisfyReview() + ")");
                generalNumber.setText("一般(" + commodityData.getNormalReview() + ")");
                noSatisfactionNumber.setText("不满意(" + commodityData.getNotSatisfyReview() + ")");
                // 填入评论柱状图
                setTotalDate(commodityCommentStatustucsData.getInfos());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
