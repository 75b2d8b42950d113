/*
 * Shows the people a car card is shared with, or can be shared with, and lets the user share the
 * card with one of them or cancel that share. The card number read from the launching intent goes
 * into every request: the list request on first load, on refresh and on a "family_info_update"
 * event, and the share or cancel request chosen in a confirm dialog. The adapter reports a tapped
 * row through onOperationClick, which opens that dialog. Both list and operation responses are
 * parsed as ShareCardRes and reach onBindData. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.mobile.community.fragment.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.mine.MyFamilyAddActivity;
import com.mobile.community.adapter.ShareCardAdapter;
import com.mobile.community.bean.card.ShareCardItem;
import com.mobile.community.bean.card.ShareCardRes;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子车卡分享
 */
public class ShareCarCardFragment extends BaseNewListViewFragment implements ShareCardAdapter.ShareOperationListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_family_fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent receive string posts for as long as the fragment exists;
        // the matching unregister in onDestroy keeps EventBus from holding on to a destroyed
        // fragment.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("电子车卡分享");
        titleHeadLayout.setRightImageResource(R.drawable.add_green_icon_new);
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onRightClickListener() {
                // Opens the add screen with a null argument. The list is not reloaded here; it
                // reloads only when a "family_info_update" event arrives.
                MyFamilyAddActivity.start(getActivity(), null);
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    private String cardNumber;
    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Every request sends this value as "cardNumber", so it has to be read before the first
        // load.
        cardNumber = IntentExtraUtils.getString(intent, RechargeCarCardActivity.CARCARDNUMBER_EXTRA);
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Paging is marked finished from the start, because the list request carries no page
        // parameters and getNextPageData does nothing.
        setLoadOver(true);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray2)), 20);
        mListView.setFooterDividersEnabled(false);
        // The adapter starts with no data; onBindData fills it through replaceAll.
        mShareCardAdapter = new ShareCardAdapter(getActivity(), null);
        mShareCardAdapter.setmShareOperationListener(this);
        mListView.setAdapter(mShareCardAdapter);
    }
    private ShareCardAdapter mShareCardAdapter;
    @Override
    public void getNextPageData(String partTag, LoadingUiType loadingUitype) {

    }

    @Override
    public void firstLoaindData(String firstTag, LoadingUiType loadingUiType) {
        // First load and refresh queue the same request, differing only in the tag and loading
        // style passed in by the caller.
        addYJLGsonRequest2QueueByTag(getDataRequest(), firstTag, loadingUiType);
        startQueueRequests(true, firstTag);
    }

    @Override
    public void onRefreshData(String refreshTag, LoadingUiType loadingUitype) {
        addYJLGsonRequest2QueueByTag(getDataRequest(), refreshTag, loadingUitype);
        startQueueRequests(true, refreshTag);
    }

    @Override
    public void onBindData(Object o, Object partTag, boolean isLoadMoreUI) {
        // Share and cancel responses are also ShareCardRes, so they pass through here as well.
        if (o instanceof ShareCardRes){
            clearAllRequestManagerUI();
            ShareCardRes res=(ShareCardRes)o;
            // Rows are replaced only when the response has items. A response without items, such
            // as an operation result with no list, leaves the old rows on screen; showDataEmptyUI
            // decides the empty view.
            if (CollectionUtils.getSize(res.getInfos())>0){
                mShareCardAdapter.replaceAll(res.getInfos());
            }

        }
    }

    @Override
    public boolean showDataEmptyUI(Object o) {
        if (o instanceof ShareCardRes){
            ShareCardRes res=(ShareCardRes)o;
            if (CollectionUtils.isNullOrEmpty(res.getInfos()))
                return true;
        }
        return false;
    }
    private YJLGsonRequest<ShareCardRes> getDataRequest(){
        Map<String,Object> map=new HashMap<>();
        map.put("cardNumber", cardNumber);
        return new YJLGsonRequest<>("property.carcard.getCarCardSharedFamilies", map, ShareCardRes.class, this);
    }
    private Dialog doubleSureDialog;


    private void showDoubleSureDialog(final ShareCardItem data) {
        // Any non-zero isShared counts as shared. For example, 2 gives the cancel prompt, while 0
        // gives the share prompt.
        String title = data.getIsShared() != 0 ? "您确定给此用户取消分享电子车卡吗？" : "您确定给此用户分享电子车卡吗？";

        doubleSureDialog = ResultDialog.createGreenMsgDialog(getActivity(), title, "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleSureDialog.dismiss();
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleSureDialog.dismiss();
                // This is the same zero test as the title, so the request sent always matches the
                // prompt the user confirmed.
                if (data.getIsShared() == 0) {//未分享
                    requestShareOperation("property.carcard.shareCarCard", data.getMobile());
                } else {
                    requestShareOperation("property.carcard.cancelSharedCarCard", data.getMobile());
                }
            }
        });
        doubleSureDialog.show();
    }

    @Override
    public void onOperationClick(ShareCardItem data) {
            showDoubleSureDialog(data);
    }
    private void requestShareOperation(String url,String mobile){

        // The fixed tag "share" keeps operation requests apart from list requests in the queue,
        // and DIALOGTOAST chooses how loading and the result are shown.
        addYJLGsonRequest2QueueByTag(getShareOperationRequest(url,mobile), "share", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "share");
    }

    private YJLGsonRequest<ShareCardRes> getShareOperationRequest(String url,String mobile){
        Map<String,Object> map=new HashMap<>();
        map.put("cardNumber", cardNumber);
        // The row's mobile identifies the other user, and cardNumber identifies the card being
        // shared or unshared.
        map.put("toMobile", mobile);
            return new YJLGsonRequest<>(url, map, ShareCardRes.class, this);
    }

    /**
     * EventBus delivers posted String events to this method by its onEvent name. Only
     * "family_info_update" triggers a silent reload under the tag "event"; any other string is
     * ignored.
     */
    public void onEvent(String eventType) {
        if ("family_info_update".equals(eventType)) {
            addYJLGsonRequest2QueueByTag(getDataRequest(), "event", LoadingUiType.SILENCE);
            startQueueRequests(true, "event");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
