/*
 * Shows the detail of one coupon batch: a list header with the batch and its receive button,
 * followed by a paged list of more coupons from the same seller and batch. The seller and batch
 * IDs come from the item in the launching intent, and every request builder reads them, so that
 * item must be present before any load starts. First load and refresh queue both the detail
 * request and a list page under one tag. onBindData routes each response by its type: list pages
 * go to the adapter, and detail responses fill the header, reveal the share icon and chain a
 * member-card request whose result also goes to the header. Receiving a coupon returns the same
 * detail type and also sends an "uppv" broadcast.
 */
package com.mobile.community.fragment.firstui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.adapter.CouponsDetailAdapter;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.bean.ppreferential.PeripheryPreferentialItem;
import com.mobile.community.bean.talent.PDDetailsInfos;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsInfos;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsListInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.HttpParam;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.CouponsDetailHeaderLayout;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

public class CouponsDetailFragment extends BaseNewListViewFragment {

    private CouponsDetailAdapter mCouponsDetailAdapter;
    private CouponsDetailHeaderLayout mHeaderLayout;

    /**
     * Latest detail from either the share or the receive response. It is null until the first one
     * arrives, which is why the share click checks it.
     */
    private PDDetailsInfos pDDetailsInfos;
    /**
     * Set only from the intent extra. It supplies sellerId and batchId to all three HashMap-based
     * request builders, which dereference it directly.
     */
    private PeripheryPreferentialItem mCouponsItem;

    public static CouponsDetailFragment newInstance() {
        return new CouponsDetailFragment();
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The key "coupons_item" must match the extra put by whoever starts this screen.
        mCouponsItem = (PeripheryPreferentialItem) intent
                .getSerializableExtra("coupons_item");

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.setTitleText("周边优惠");
        headLayout.setRightImageResource(R.drawable.webview_share_normal);
        // The share icon is configured but stays hidden until onBindData calls showRightImg after
        // detail data arrives.
        headLayout.hideRighLayout();
        headLayout
                .setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

                    @Override
                    public void onRightClickListener() {
                        // Before the first detail response, tapping share does nothing.
                        if (pDDetailsInfos != null) {
                            postShare(pDDetailsInfos.getBatchName(), pDDetailsInfos.getSellerName(), pDDetailsInfos.getSellerImage(), pDDetailsInfos.getShareUrl());
                        }
                    }

                    @Override
                    public void onBackClickListener() {
                        mActivity.finish();
                    }
                });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Inflating against mListView with attachToRoot false gives the header layout params
        // suited to the list without attaching it; addHeaderView attaches it below.
        mHeaderLayout = (CouponsDetailHeaderLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.coupons_detail_header_layout, mListView, false);
        mHeaderLayout.setOnCouponsDetailHeaderLayoutClickListener(new CouponsDetailHeaderLayout.OnCouponsDetailHeaderLayoutClickListener() {

            @Override
            public void onCouponsReceiveClick(PDDetailsInfos pDDetailsInfos) {
                // The header passes its own detail object, but the receive request is built from
                // mCouponsItem's IDs instead.
                sendImmediatelyReceive();
            }
        });
        // The header is added before setAdapter, an order that older Android versions require for
        // ListView headers.
        mListView.addHeaderView(mHeaderLayout);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)) ,1);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mCouponsDetailAdapter = new CouponsDetailAdapter(mActivity);
        mListView.setAdapter(mCouponsDetailAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // ListView positions count header views. With the single header, a tap at position 1 maps
        // to adapter index 0.
        position -= mListView.getHeaderViewsCount();
        // Taps on the header (negative index) or beyond the adapter's items are ignored.
        if (position >= 0 && position < mCouponsDetailAdapter.getCount()) {
            // Opens a new detail screen for the tapped coupon and finishes this one, so detail
            // screens do not pile up.
            CouponsDetailActivity.start(getActivity(), mCouponsDetailAdapter.getItem(position).to());
            getActivity().finish();

        }
    }

    @Override
    public void getNextPageData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        // Paging fetches only the list; the header's detail is not requested again.
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(getPageIndex(mCouponsDetailAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void firstLoaindData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        // Both requests share the tag and run together. onBindData distinguishes their responses
        // by type, not by order.
        addYJLGsonRequest2QueueByTag(sendRequestPdd(), requestTag, uiType);
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(getPageIndex(mCouponsDetailAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public void onRefreshData(String requestTag, BaseNewFragment.LoadingUiType uiType) {
        addYJLGsonRequest2QueueByTag(sendRequestPdd(), requestTag, uiType);
        addYJLGsonRequest2QueueByTag(getPeripheryDiscountDetailsListRequest(getPageIndex(mCouponsDetailAdapter.getCount(), PAGE_SIZE), PAGE_SIZE), requestTag, uiType);
        startQueueRequests(true, requestTag);
    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returning false means no response is treated as empty by the base class.
        return false;
    }

    @Override
    public void onBindData(Object data, Object requestMark, boolean parse) {
        if (data instanceof PeripheryDiscountDetailsListInfo) {
            PeripheryDiscountDetailsListInfo pDDetailsInfos = (PeripheryDiscountDetailsListInfo) data;
            bindDataToAdapter(mCouponsDetailAdapter, pDDetailsInfos.getInfos(),
                    parse);
        } else if (data instanceof PeripheryDiscountDetailsInfos) {
            // Share and receive responses both carry this type, so either one refreshes the stored
            // detail and the header.
            pDDetailsInfos = ((PeripheryDiscountDetailsInfos) data).getInfos();
            // The request mark is cast to String. Only a mark containing the receive method name
            // triggers the broadcast and the toast.
            if (((String) requestMark).contains("Business.SurroundingService.receiveCoupons")) {
                Intent intent = new Intent("uppv");
                // DiscoverListFragment listens for "uppv" and reloads its coupon list.
                getActivity().sendBroadcast(intent);
                toast("领取成功,可在我的优惠券中查看.");
            }
            mHeaderLayout.setPDDetailsInfos(pDDetailsInfos);
            mHeadLayout.showRightImg();
            // Every detail response, including each receive, fetches the member card again for the
            // seller's UID.
            addRequst2RunningQueue(getMyCardRequest(String.valueOf(pDDetailsInfos.getSellerUid())));
        } else if (data instanceof MemberCardMyCardRes) {
            MemberCardMyCardRes memberCardRes = (MemberCardMyCardRes) data;
            mHeaderLayout.setMemberCard(memberCardRes.getInfos());
        }
    }

    private YJLGsonRequest<PeripheryDiscountDetailsListInfo> getPeripheryDiscountDetailsListRequest(int pageIndex,
                                                                                                     int pageSize) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("pageIndex", pageIndex);
        request.put("pageSize", pageSize);
        request.put("sellerId", mCouponsItem.getSellerId());
        request.put("batchId", mCouponsItem.getBatchId());
        return new YJLGsonRequest<PeripheryDiscountDetailsListInfo>("Business.SurroundingService.moreCoupons",
                request, PeripheryDiscountDetailsListInfo.class, this);
    }

    /**
     * The "share" method returns the batch detail used both for the header and for sharing.
     */
    private YJLGsonRequest<PeripheryDiscountDetailsInfos> sendRequestPdd() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("sellerId", mCouponsItem.getSellerId());
        request.put("batchId", mCouponsItem.getBatchId());
        return new YJLGsonRequest<PeripheryDiscountDetailsInfos>("Business.SurroundingService.share", request,
                PeripheryDiscountDetailsInfos.class, this);
    }


    /**
     * 立即领取优惠券
     */
    private void sendImmediatelyReceive() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("sellerId", mCouponsItem.getSellerId());
        request.put("batchId", mCouponsItem.getBatchId());
        YJLGsonRequest<PeripheryDiscountDetailsInfos> urlRequst = new YJLGsonRequest<>("Business.SurroundingService.receiveCoupons",
                request, PeripheryDiscountDetailsInfos.class, this);
        // The receive response is parsed from its "data" key, while the share request sets no
        // parser key.
        urlRequst.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(urlRequst);
        // The receive call uses the default queue with a dialog loader, separate from the tagged
        // load and refresh queues.
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest(String sellerUid) {
        // This request starts from the base HttpParam rather than a bare HashMap, and sellerUid is
        // sent as a string.
        HttpParam httpParam = HttpParam.getBaseHttpParam();
        httpParam.put("sellerUid",sellerUid);
        return new YJLGsonRequest<>("Business.MscTradeServer.sellerIndexMsc", httpParam, MemberCardMyCardRes.class, this);
    }
}
