/*
 * Shows a paged list of parking records for one card number and opens a detail screen when a row
 * is tapped. The card number comes from the launching intent in initIntentParam and is sent with
 * every page request built by getParkingRecodeRequest. First load and pull-to-refresh both ask for
 * page 1, while getNextPageData derives the page number from the adapter's current row count.
 * Responses arrive in onBindData, which replaces or appends the adapter's rows and sets the
 * load-over flag from the page size. The inner adapter formats each record's plate, fee and time
 * range.
 */
package com.mobile.community.fragment.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.activity.card.ParkingCarRecodeDetailActivity;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.card.ParkingCarRecode;
import com.mobile.community.bean.card.ParkingCarRecodeRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ParkingCarCardRecodeFragment extends BaseNewListViewFragment {
    private ParkingCarCardApapter mCarCardApapter;
    /**
     * Card number taken from the launching intent and put unchanged into every page request's
     * parameters.
     */
    private String cardNumber;


    @Override
    protected int getContentLayoutId() {
        return R.layout.my_family_fragment;
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        cardNumber = IntentExtraUtils.getString(intent, ParkingCarCardRecodeActivity.CARDNUM_EXTRA);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Gray divider between rows with a height argument of 20; the footer divider is turned off
        // on the next line so no line appears under the last row.
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray2)), 20);
        mListView.setFooterDividersEnabled(false);
        // The adapter starts with a null list, so rows appear only once onBindData receives a
        // response.
        mCarCardApapter = new ParkingCarCardApapter(getActivity(), null);
        mListView.setAdapter(mCarCardApapter);

    }

    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        super.initHeaderView(mHeadLayout);
        mHeadLayout.setTitleText("停车记录");
        mHeadLayout.hideRighLayout();
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType loadingType) {
        // The next page number is computed from how many rows are already shown and PAGE_SIZE, so
        // the adapter count has to match the rows loaded so far.
        addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(getPageIndex(mCarCardApapter.getCount(), PAGE_SIZE)), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(1), tag, loadingType);
        startQueueRequests(true, tag);
    }

    /**
     * Builds one page request for the parking-record list method; the response is parsed into
     * ParkingCarRecodeRes, and the fragment is passed as the last argument.
     */
    YJLGsonRequest<ParkingCarRecodeRes> getParkingRecodeRequest(int pageIndex){
         HashMap<String, Object> params=  new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize",PAGE_SIZE);
        params.put("cardNumber",cardNumber);
        return new YJLGsonRequest<>("property.carcard.getParkingRecordList", params, ParkingCarRecodeRes.class,this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so the header count is subtracted before indexing
        // the adapter; without this, a list with one header would open the record below the tapped
        // one.
        int realPositon = position -  mListView.getHeaderViewsCount();
        ParkingCarRecode parkingCarRecode = mCarCardApapter.getItem(realPositon);
        ParkingCarRecodeDetailActivity.start(getActivity(), parkingCarRecode);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType loadingType) {
        addYJLGsonRequest2QueueByTag(getParkingRecodeRequest(1), tag, loadingType);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object object, Object flag, boolean isLoadOver) {
        if (object instanceof ParkingCarRecodeRes){
            ParkingCarRecodeRes parkingCarRecodeRes = (ParkingCarRecodeRes) object;
            // An empty or null page ends paging and, when it replaces the list, clears it; the
            // empty view is decided separately in showDataEmptyUI.
            if (!CollectionUtils.isNullOrEmpty(parkingCarRecodeRes.getInfos())){
                // When isLoadOver is true the page is appended after the rows already shown;
                // otherwise it replaces all of them.
                if (isLoadOver){
                    mCarCardApapter.addAll(parkingCarRecodeRes.getInfos());
                }else {
                    mCarCardApapter.replaceAll(parkingCarRecodeRes.getInfos());
                }
                // A page shorter than PAGE_SIZE is taken as the last one: if PAGE_SIZE were 10, a
                // page of 7 stops paging, while exactly 10 leaves paging open even if nothing
                // follows.
                if (parkingCarRecodeRes.getInfos().size() < PAGE_SIZE) {
                    setLoadOver(true);
                }else {
                    setLoadOver(false);
                }
            } else {
                if (!isLoadOver) {
                    mCarCardApapter.replaceAll(new ArrayList<ParkingCarRecode>());
                }
                setLoadOver(true);
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object object) {
        // The empty view is requested only for a record response whose list is null or empty; any
        // other response type never triggers it here.
        return object instanceof ParkingCarRecodeRes && CollectionUtils.isNullOrEmpty(((ParkingCarRecodeRes)object).getInfos());
    }

    public class ParkingCarCardApapter extends YJLArrayAdapter<ParkingCarRecode>{

         public ParkingCarCardApapter(Context context, List<ParkingCarRecode> data) {
             super(context, data, R.layout.parking_car_recode_item);
         }

         @Override
         public void bindItemData(View convertView, ParkingCarRecode item, ViewHolder helper) {
             super.bindItemData(convertView, item, helper);
             TextView carnum = (TextView) helper.getView(R.id.parking_recode_item_carnum);
             TextView fee = (TextView) helper.getView(R.id.parking_recode_item_fee);
             TextView startTimeTv = (TextView) helper.getView(R.id.parking_recode_item_start_time);
             TextView endTimeTv = (TextView) helper.getView(R.id.parking_recode_item_end_time);
             carnum.setText(item.getPlatNumber());
             // The fee shows only when isShowFee is exactly 1; otherwise it is INVISIBLE rather
             // than GONE, so the row keeps the same space either way.
             if (1 == item.getIsShowFee()) {
                 // The stored fee is divided by 100 before formatting, so 1250 becomes 12.5 and is
                 // shown with the 元 suffix.
                 fee.setText(MoneyFormatUtil.format2BitIfNeed(item.getFee() / 100d) + "元");
                 fee.setVisibility(View.VISIBLE);
             }else {
                 fee.setVisibility(View.INVISIBLE);
             }
             startTimeTv.setText(" " + DateUtils.yyyymmddhhmmFormat(new Date(item.getStartTime())));
             // An end time of zero or less is shown as ending at 现在 (now), instead of formatting
             // that value as a date.
             if (item.getEndTime() <= 0) {
                 endTimeTv.setText("-" +"现在");
             }else {
                 endTimeTv.setText("-" + DateUtils.yyyymmddhhmmFormat(new Date(item.getEndTime())));
             }
         }
     }
}
