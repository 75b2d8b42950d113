/*
 * Shows the user's temporary QR door passes in a dialog-sized, full-brightness window and keeps a
 * refresh timer tied to the pass lifetime. createView inflates the layout, binds the card adapter
 * and, unless authorization is still pending, requests the passes. A successful response fills the
 * pager, selects the card matching the user's community and posts a delayed QR_REQUEST_MSG on
 * myHandler. onPause removes that message, and onResume posts it again once data has loaded.
 * Adapter callbacks re-request the pass bypassing the cache, dial the community phone or open
 * related screens, and a failure before the first success closes the screen.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.card.AJBVisitorAuthActivity;
import com.mobile.community.activity.card.AJBVisitorAuthListActivity;
import com.mobile.community.activity.card.DoorCardQrcodeActivity;
import com.mobile.community.adapter.AJBCardAdapater;
import com.mobile.community.adapter.CarCardPager;
import com.mobile.community.bean.CardBean;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BrightnessTools;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.ScreenUtils;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * AJB 门卡 二维码
 */
public class AJBDoorCardFragment extends BaseNewFragment implements ViewPager.OnPageChangeListener,
        CarCardPager.OnCarCardListener, AJBCardAdapater.AJBCardClickListener {
    /**
     * Passes currently shown by the pager. Each success replaces this reference with the
     * response's content list, which is then pushed to the adapter through setList.
     */
    private List<AJBDoorCard.AJBDoorCardBean> mAJBDoorCardBeans = new ArrayList<>();

    //自动刷新时间间隔 单位秒
    private int refreshDataTime = Integer.MAX_VALUE;
    private AJBDoorCard.AJBDoorCardBean openAutoInCarBean = null;
    private CardBean openCarBean = null;
    private CirclePageIndicator guidePageControlView = null;
    private ViewPager cardViewPager = null;
    private AJBCardAdapater mCarAdapater = null;
    /**
     * Set on the first pass response. It decides whether failures close the screen, whether
     * onResume rearms the timer and whether onDestroy asks for the pop-up ad.
     */
    private boolean isRequestSuccess = false;

    public static AJBDoorCardFragment newInstance() {
        return new AJBDoorCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 255 is the top of Android's 0–255 brightness scale. The window is then sized to 95% of
        // screen width and 70% of screen height, so a 1080x1920 screen gives 1026x1344, and
        // touching outside it finishes the activity.
        BrightnessTools.setBrightness(getActivity(), 255);
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = (int) (ScreenUtils.getScreenH(getActivity()) * 0.7);
        layoutParams.width = (int) (ScreenUtils.getScreenW(getActivity()) * 0.95);
        window.setAttributes(layoutParams);
        getActivity().setFinishOnTouchOutside(true);
        isRequestSuccess = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("onResume");
        if (isRequestSuccess) {
            // Rearms only once a real lifetime has been stored. The Integer.MAX_VALUE default and
            // zero both skip. The message is sent at once rather than delayed.
            if (refreshDataTime > 0 && refreshDataTime < Integer.MAX_VALUE) {
                myHandler.sendEmptyMessage(QR_REQUEST_MSG);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending message stops the timer while the screen is hidden; onResume posts
        // it again.
        stopAutoRequest();
    }

    private void stopAutoRequest() {
        myHandler.removeMessages(QR_REQUEST_MSG);
    }

    private Handler myHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            int curWhat = msg.what;
        }
    };

    private static final int QR_REQUEST_MSG = 10;
    public static final int TIPS_SHOW_TIME = 3000;

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(false);
        mContentView = inflater.inflate(R.layout.dialog_new_door_car_card, null, false);
        setInitializeView();
        // When authorization is required but not finished, the views are still built but no pass
        // request is queued.
        if (isNeedAuth && !finihedAuth()) {
            return;
        }
        // The first load goes on the default queue with dialog/toast loading UI.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOGTOAST);
        addYJLGsonRequest2DefaultQueue(getCardRequestData());
        startDefaultQueueRequests(true);
    }

    private String mAuthTime;

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // Kept only to be handed unchanged to the visitor authorization screen in
        // onAuthVistorClick.
        mAuthTime = IntentExtraUtils.getString(intent, "auth_times");
    }

    private YJLGsonRequest<AJBDoorCard> getCardRequestData() {
        // Carries no parameters, only the method name. The same builder serves the first load and
        // the refresh triggered from a card.
        return new YJLGsonRequest<>("iot.ajbTempPass.createYzTempPass", null,
                AJBDoorCard.class, this);
    }

    private void setInitializeView() {
        cardViewPager = (ViewPager) mContentView.findViewById(R.id.door_card_viewpager);
        guidePageControlView = (CirclePageIndicator) mContentView
                .findViewById(R.id.door_guide_viewpager_control);

        // The adapter starts on the still-empty list, with this fragment as click listener, so
        // that card buttons reach the callbacks below.
        mCarAdapater = new AJBCardAdapater(getActivity(), mAJBDoorCardBeans);
        mCarAdapater.setmCarAdapaterOperationClickListener(this);
        cardViewPager.setAdapter(mCarAdapater);
    }

    @Override
    public void onResponseSuccess(Object object, boolean isCache, Object tag, Object extra) {
        super.onResponseSuccess(object, isCache, tag, extra);
        if (object instanceof AJBDoorCard) {
            isRequestSuccess = true;
            AJBDoorCard doorCard = (AJBDoorCard) object;
            mAJBDoorCardBeans.clear();
            mAJBDoorCardBeans = doorCard.getContents();
            // A null or empty content list means QR door opening is unavailable, so a toast is
            // shown and the screen closes without touching the pager.
            if (CollectionUtils.isNullOrEmpty(mAJBDoorCardBeans)) {
                ToastUtils.showShortToast(getActivity().getApplicationContext(), "暂不支持二维码开门");
                getActivity().finish();
                return;
            } else {
                mCarAdapater.setList(mAJBDoorCardBeans);
                mCarAdapater.notifyDataSetChanged();
                guidePageControlView.setViewPagerAndRealCoumt(cardViewPager,
                        mAJBDoorCardBeans.size());
                // The indicator appears only for two or more cards. The first card whose community
                // name contains the user's community short name becomes the current page. For
                // example, with three cards where only the third name contains it, index 2 is
                // selected; if none matches, the current page is left unchanged.
                if (mAJBDoorCardBeans.size() > 1) {
                    guidePageControlView.setVisibility(View.VISIBLE);
                    //设置当前展现的小区ViewPager
                    String currentCommuntiyShortName = CommunityApplication.getUserInfo()
                            .getCommunityShortName();
                    int contentSize = mAJBDoorCardBeans.size();
                    for (int index = 0; index < contentSize; index++) {
                        if (mAJBDoorCardBeans.get(index).getCommunityName()
                                .contains(currentCommuntiyShortName)) {
                            cardViewPager.setCurrentItem(index);
                            break;
                        }
                    }
                } else {
                    guidePageControlView.setVisibility(View.GONE);
                }

                // The delay comes from the first pass: endTime minus startTime, cast to int and
                // treated as seconds. For example, start 100 and end 400 give 300, and the message
                // is posted 300000 ms later. The next call passes the value just stored, so it
                // re-posts the same delay.
                if (doorCard.getContents() != null) {
                    startRefreshRequestHandler((int) (doorCard.getContents().get(0).getEndTime() - doorCard
                            .getContents().get(0).getStartTime()));
                }
                if (!CollectionUtils.isNullOrEmpty(doorCard.getContents())) {
                    startRefreshRequestHandler(refreshDataTime);
                }
            }

        }
    }

    private void startRefreshRequestHandler(int requestTime) {
        // The value is stored before the check, so onResume and the enlarge screen see it even
        // when it is zero or negative. Removing pending messages first keeps at most one
        // QR_REQUEST_MSG queued.
        refreshDataTime = requestTime;
        myHandler.removeMessages(QR_REQUEST_MSG);
        //如果时间为0则不开启自动刷新
        if (refreshDataTime > 0) {
            myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, requestTime * 1000);
        }
    }


    @Override
    public void onCardSwitchCallback(int position) {
    }

    @Override
    public void onApplyCarClick(AJBDoorCard.AJBDoorCardBean carCard) {
    }

    @Override
    public void onCardRenewCallback(int position) {
        // Renewal only shows a placeholder string toast.
        ToastUtils.showNormalToast(getActivity(), R.string.research_development);
    }

    @Override
    public void onAuthVistorHistoryClick(AJBDoorCard.AJBDoorCardBean carCard) {
        // Opening visitor history closes this screen so it does not stay behind the new activity.
        Intent intentVistorHistory = new Intent(getActivity(), AJBVisitorAuthListActivity.class);
        getActivity().startActivity(intentVistorHistory);
        getActivity().finish();
    }

    @Override
    public void onPhoneCallClick(AJBDoorCard.AJBDoorCardBean carCard) {
        // With no community phone the tap is ignored and the screen stays open.
        if (!TextUtils.isEmpty(carCard.getCommunityPhone())) {
            PhoneUtils.call(getActivity(), carCard.getCommunityPhone());
            getActivity().finish();
        }
    }

    @Override
    public void onResponseCodeFailure(int code, String msg, String msgDetail, Object object,
            Object tag) {
        super.onResponseCodeFailure(code, msg, msgDetail, object, tag);
        // Before any success there is nothing to show, so the loading UI is cleared and the screen
        // closes. After a success the existing cards stay and are only redrawn.
        if (!isRequestSuccess) {
            clearAllRequestManagerUI();
            getActivity().finish();
        } else if (mCarAdapater != null) {
            mCarAdapater.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);
        if (!isRequestSuccess) {
            clearAllRequestManagerUI();
            // The network error toast appears only when the device is offline. Other failures
            // close the screen with just the base class handling.
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtils
                        .showErrorToast(getActivity(), getActivity().getString(R.string.network_error));
            }
            getActivity().finish();
        } else if (mCarAdapater != null) {
            mCarAdapater.notifyDataSetChanged();
        }
    }

    @Override
    public void onAuthVistorClick(AJBDoorCard.AJBDoorCardBean carCard) {
        // The stored auth_times value is passed to the authorization screen, and this one
        // finishes.
        AJBVisitorAuthActivity.start(getActivity(), mAuthTime);
        getActivity().finish();
    }

    @Override
    public void onDoorQrCardClick(AJBDoorCard.AJBDoorCardBean carCard) {
        // Builds a fresh request with cache reads disabled and sends it on a separate "doorQR"
        // queue, so a tap fetches a new pass. Its response goes through onResponseSuccess exactly
        // like the first load.
        YJLGsonRequest<AJBDoorCard> request = getCardRequestData();
        request.setCanGetDataFromCache(false);
        addYJLGsonRequest2QueueByTag(request, "doorQR", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "doorQR");
    }

    @Override
    public void onDoorQrEnlargeClick(AJBDoorCard.AJBDoorCardBean carCard) {
        // Passes the QR content, the current refreshDataTime and the card id to the enlarged QR
        // screen. This screen stays open.
        DoorCardQrcodeActivity.start(getActivity(), carCard.getQrCode(), refreshDataTime, carCard.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pop-up ad is requested only if passes were loaded at least once.
        if (isRequestSuccess) {
            CommunityApplication.getApplication().requestPopAd();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
