/*
 * Pages through the handover records of one car card and lets the user take a card back. Each
 * request sends pageIndex, PAGE_SIZE and the card number from the intent. First load and refresh
 * ask for page 1, while the next page asks for an index derived from the rows already shown.
 * Tapping take back on a record with status 1 or 4 shows a confirm dialog, then sends
 * takeBackCarCard with that record's card number. The BaseReslutRes reply reaches onBindData,
 * which queues page 1 again so the list shows the new status.
 */
package com.mobile.community.fragment.card;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.adapter.SubleCarCardRecodeAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.card.SubletCardRecode;
import com.mobile.community.bean.card.SubletCardRecodeRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子车卡转租记录列表
 */
public class SubletCarCardRecodeFragment extends BaseNewListViewFragment implements SubleCarCardRecodeAdapter.onGetBackListener {

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        // The right header button is hidden, because this screen offers no header action.
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setTitleText("电子车卡转租记录");
    }

    private String cardNumber;
    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Reads the same extra key the recharge activity uses for the card number.
        cardNumber= IntentExtraUtils.getString(intent, RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
    }
    @Override
    protected boolean isHasHeader() {
        return true;
    }
    private SubleCarCardRecodeAdapter mAdapter;
    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mAdapter=new SubleCarCardRecodeAdapter(getActivity(),null);
        mAdapter.setOnGetBackListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void getNextPageData(String partTag, LoadingUiType loadingUitype) {
        // getPageIndex works out the next page from the number of rows the adapter holds and
        // PAGE_SIZE.
        int index = getPageIndex(mAdapter.getCount(), PAGE_SIZE);
        addYJLGsonRequest2QueueByTag(getRecodeRequest(index), partTag, loadingUitype);
        startQueueRequests(true, partTag);
    }

    @Override
    public void firstLoaindData(String firstTag, LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getRecodeRequest(1), firstTag, loadingUiType);
        startQueueRequests(true, firstTag);
    }

    @Override
    public void onRefreshData(String refreshTag, LoadingUiType loadingUitype) {
        addYJLGsonRequest2QueueByTag(getRecodeRequest(1), refreshTag, loadingUitype);
        startQueueRequests(true, refreshTag);
    }

    @Override
    public void onBindData(Object o, Object partTag, boolean isLoadMoreUI) {
        if (o instanceof SubletCardRecodeRes){
            SubletCardRecodeRes res=(SubletCardRecodeRes)o;
            if (!CollectionUtils.isNullOrEmpty(res.getInfos())){
                // A next-page load appends its rows; first load and refresh replace the list.
                if (isLoadMoreUI)
                    mAdapter.addAll(res.getInfos());
                else
                    mAdapter.replaceAll(res.getInfos());
                // A page shorter than PAGE_SIZE ends paging. A full page keeps paging open even if
                // it is the last one. An empty page also ends paging.
                if (res.getInfos().size()<PAGE_SIZE){
                    setLoadOver(true);
                }else
                    setLoadOver(false);
            }else
                setLoadOver(true);
        }else if (o instanceof BaseReslutRes){
            // A take-back result carries no records, so page 1 is requested again to refresh the
            // statuses. It goes straight into the running queue, with no tag of its own.
            addRequst2RunningQueue(getRecodeRequest(1));
        }
    }

    @Override
    public boolean showDataEmptyUI(Object o) {
        // Only a list response can show the empty view; a take-back result never does.
        if (o instanceof SubletCardRecodeRes){
            SubletCardRecodeRes res=(SubletCardRecodeRes)o;
            if (CollectionUtils.isNullOrEmpty(res.getInfos()))
                return true;
        }
        return false;
    }
    private YJLGsonRequest<SubletCardRecodeRes> getRecodeRequest(int pageIndex){
        Map<String,Object> map=new HashMap<>();
        map.put("pageIndex",pageIndex);
        // PAGE_SIZE is also the threshold that onBindData compares against to end paging, so both
        // must stay the same value.
        map.put("pageSize",PAGE_SIZE);
        map.put("cardNumber",cardNumber);
        return new YJLGsonRequest<>("property.carcard.getAssignedCarCardList",map,SubletCardRecodeRes.class,this);
    }

    @Override
    public void onGetBackClick(SubletCardRecode data) {
        // Only records with status 1 or 4 offer take back; a tap on any other status does nothing.
        if (data.getStatus()==1||data.getStatus()==4){
            showDoubleSureDialog(data);

        }
    }
    private void showDoubleSureDialog(final SubletCardRecode data){

        doubleSureDialog = ResultDialog.createGreenMsgDialog(getActivity(),
                "您确定回收车卡", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doubleSureDialog.dismiss();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doubleSureDialog.dismiss();
                        // Uses the record's own card number, not the cardNumber field read from
                        // the intent.
                        addYJLGsonRequest2QueueByTag(getRebackRequest(data.getCardNumber()),
                                "reback", LoadingUiType.DIALOGTOAST);
                        startQueueRequests(true, "reback");
                    }
                });
        doubleSureDialog.show();
    }
    private YJLGsonRequest<BaseReslutRes> getRebackRequest(String cardNumber){

        Map<String,Object> map=new HashMap<>();
        // The card number is the only parameter sent; no record identifier is sent with it.
        map.put("cardNumber",cardNumber);

        return new YJLGsonRequest<>("property.carcard.takeBackCarCard",map,BaseReslutRes.class,this);
    }
    /**
     * Holds the dialog so its own button listeners can dismiss it; each showDoubleSureDialog call
     * replaces it.
     */
    private Dialog doubleSureDialog;
}
