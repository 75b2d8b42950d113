/*
 * Shows the user's car cards as pages of a ViewPager in a narrowed activity window, and keeps them
 * current by polling. createView sends the first card-list request. onResponseSuccess orders the
 * cards, feeds carCardList to the adapter and arms myHandler, which reloads silently every
 * refreshDataTime seconds; onStart and onStop resume and cancel that loop. The adapter reports
 * taps through NewCarCardListener: recharge, share, sublet, records and settings open activities,
 * while accepting an assigned card and toggling a lock send requests whose replies return to
 * onResponseSuccess. Until a non-empty list has loaded, any request failure closes the activity.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.CardSettingActivity;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.card.ShareCarCardActivity;
import com.mobile.community.activity.card.SubLetCarCardActivity;
import com.mobile.community.adapter.NewCarCardAdpater;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.card.CarCard;
import com.mobile.community.bean.card.CarCardRes;
import com.mobile.community.bean.card.OccupantCar;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UmAnaliticsUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.autoscrollviewpager.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewCarCardFragment extends BaseNewFragment implements NewCarCardAdpater.NewCarCardListener, View.OnClickListener {

    /**
     * Becomes true once setAdView reports the ad placed; from then on loadAd returns at once.
     */
    private boolean isAdLoad;

    private FrameLayout mAdLayout;

    private RelativeLayout mCarCardBgLayout;
    private CirclePageIndicator guidePageControlView = null;
    private NewCarCardAdpater mCarAdapater;
    private static final int QR_REQUEST_MSG = 10;
    private boolean isDebug = AppUtils.isDebug();
    /**
     * Seconds between silent reloads. startRefreshRequestHandler stores its argument here, and a
     * value of zero or less stops scheduling.
     */
    private int refreshDataTime = 5;
    private ViewPager cardViewPager = null;
    /**
     * Set only when a non-empty card list arrives. It decides whether failures close the activity,
     * whether onStart restarts polling and whether onDestroy requests the pop-up ad.
     */
    private boolean isRequestSuccess = false;

    /**
     * Handed to the adapter through setCarCards. The empty-result branch replaces it with a new
     * list and passes that new list to the adapter instead.
     */
    private List<CarCard> carCardList = new ArrayList<CarCard>();
    private TextView noCardTipsTextView;
    private LinearLayout noCardTipLayout;

    public static NewCarCardFragment newInstance() {
        return new NewCarCardFragment();
    }

    /**
     * 返回Fragment的根layout
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.new_car_card_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Narrows the hosting window to 95% of the display width, so a 1080 px display gives 1026
        // px. It also lets a touch outside the window finish the activity.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getActivity().getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        getActivity().getWindow().setAttributes(p);
        getActivity().setFinishOnTouchOutside(true);
        // Pairs with the unregister call in onDestroy; this registration is what routes posted
        // events to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * 认证通过后请求车卡数据
     */
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        // Until authentication has finished, no card request is sent at all.
        if (isNeedAuth && !finihedAuth()) {
            return;
        }
        // The first load uses the default queue with a loading dialog and an empty-data UI, while
        // later reloads use the "silence" tag.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.DIALOG_EMPTYUI);
        addYJLGsonRequest2DefaultQueue(getCardRequestData());
        startDefaultQueueRequests(true);
    }

    private YJLGsonRequest<CarCardRes> getCardRequestData() {
        return new YJLGsonRequest<CarCardRes>("property.carcard.getCarCardList", CarCardRes.class, this);
    }

    @Override
    protected void initContentViews(@Nullable Bundle bundle) {
        super.initContentViews(bundle);
        setInitializeView();
    }

    private void setInitializeView() {
        cardViewPager = (ViewPager) getView(R.id.new_car_card_viewpager);
        mCarCardBgLayout = (RelativeLayout) getView(R.id.new_car_card_bg);
        // INVISIBLE keeps the card area's layout space while nothing has loaded; onResponseSuccess
        // makes it visible.
        mCarCardBgLayout.setVisibility(View.INVISIBLE);
        noCardTipLayout = (LinearLayout) getView(R.id.new_car_card_no_card_bg);
        noCardTipLayout.setVisibility(View.GONE);
        getView(R.id.new_car_card_item_know).setOnClickListener(this);
        noCardTipsTextView = (TextView) getView(R.id.new_car_card_no_card_tips);
        guidePageControlView = (CirclePageIndicator) getView(R.id.new_car_guide_viewpager_control);
        mCarAdapater = new NewCarCardAdpater(getActivity(), carCardList);
        mCarAdapater.setmNewCarCardListener(this);
        cardViewPager.setAdapter(mCarAdapater);
        // Tapping the root finishes the activity (see onClick). new_car_card_space2 gets this
        // listener too, but onClick has no branch for its id, so a tap there runs no action.
        getView(R.id.new_car_card_root).setOnClickListener(this);
        getView(R.id.new_car_card_space2).setOnClickListener(this);
        mAdLayout = (FrameLayout) getView(R.id.ad_layout);
    }

    /**
     * Tries to place the ad until setAdView succeeds once. On success the card background's weight
     * becomes 2.5, which casts its layout params to LinearLayout.LayoutParams.
     */
    private void loadAd() {
        if(isAdLoad)
            return;
         isAdLoad = setAdView(mAdLayout, "YSH_2_ELEC_CAR_CARD", YjlImageLoaderOption.createRoundDisplayImageOptions(DisplayUtil.dip2px(5), 12),null);
         if(isAdLoad){
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mCarCardBgLayout.getLayoutParams();
             param.weight = 2.5f;
             mCarCardBgLayout.setLayoutParams(param);
         }
    }

    /**
     * @param result 请求解析后的对象
     * @param tag    请求对应的tag
     * @param req    传入的请求
     */
    @Override
    public void onResponseSuccess(final Object result, boolean fromCache, final Object tag, Object req) {
        super.onResponseSuccess(result, fromCache, tag, req);
        // Card lists arrive from the initial load, from every silent reload and from the lock
        // request, because all three parse into CarCardRes.
        if (result instanceof CarCardRes) {
            loadAd();
            getView(R.id.new_car_card_bg).setVisibility(View.VISIBLE);
            CarCardRes res = (CarCardRes) result;
            if (CollectionUtils.getSize(res.getCarCards()) > 0) {

                noCardTipLayout.setVisibility(View.GONE);
                isRequestSuccess = true;
                List<CarCard> carCards1 = new ArrayList<CarCard>();
                List<CarCard> carCards8 = new ArrayList<CarCard>();
                List<CarCard> carcardothers = new ArrayList<CarCard>();
                // Sorts the cards into three buckets by type code, so the shown order is type "1",
                // then all other types, then type "8". For example, codes 8, 1, 3, 1 come out as
                // 1, 1, 3, 8, with server order kept inside each bucket.
                for (int i = 0; i < res.getCarCards().size(); i++) {
                    if (res.getCarCards().get(i).getCarCard().getCardTypeCode().equals("1")) {
                        carCards1.add(res.getCarCards().get(i));
                    } else if (res.getCarCards().get(i).getCarCard().getCardTypeCode().equals("8")) {
                        carCards8.add(res.getCarCards().get(i));
                    } else {
                        carcardothers.add(res.getCarCards().get(i));
                    }
                }

                carCardList.clear();
                if (CollectionUtils.getSize(carCards1) > 0) {
                    carCardList.addAll(carCards1);
                }

                if (CollectionUtils.getSize(carcardothers) > 0) {
                    carCardList.addAll(carcardothers);
                }

                if (CollectionUtils.getSize(carCards8) > 0) {
                    carCardList.addAll(carCards8);
                }

                mCarAdapater.setCarCards(carCardList);
                mCarAdapater.setSysType(res.getSysType());
                guidePageControlView.setViewPagerAndRealCoumt(cardViewPager, carCardList.size());
                // The page indicator is shown only when there are two or more cards.
                if (carCardList.size() > 1)
                    guidePageControlView.setVisibility(View.VISIBLE);
                else
                    guidePageControlView.setVisibility(View.GONE);

                mCarAdapater.notifyDataSetChanged();
                // Both branches re-arm the refresh timer, so polling continues after an empty
                // result as well.
                startRefreshRequestHandler(refreshDataTime);
            } else {
                // An empty result does not set isRequestSuccess, so a later failure still closes
                // the screen.
                carCardList = new ArrayList<CarCard>();
                mCarAdapater.setCarCards(carCardList);
                mCarAdapater.notifyDataSetChanged();
                noCardTipLayout.setVisibility(View.VISIBLE);
                noCardTipsTextView.setText(res.getNoCardTips());
                startRefreshRequestHandler(refreshDataTime);
            }

        } else if (result instanceof BaseReslutRes) {
            // 领取车卡
            if (tag.toString().contains("property.carcard.acceptAssignedCarCard")) {
                toastSuccess("领取车卡成功");
                addRequst2RunningQueue(getCardRequestData());
            }
        }
    }

    /**
     * 错误码处理
     *
     * @param errorcode 错误码
     * @param msg
     * @param data
     * @param result
     * @param extra
     */
    @Override
    public void onResponseCodeFailure(int errorcode, String msg, String data, Object result, Object extra) {
        super.onResponseCodeFailure(errorcode, msg, data, result, extra);
        // Before any non-empty card list has loaded, an error code closes the activity. After
        // that, failures such as a failed silent reload leave the cards on screen.
        if (!isRequestSuccess) {
            clearAllRequestManagerUI();
            getActivity().finish();
        }
    }

    @Override
    public void onResponseFailure(VolleyError e, Object tag, Object result) {
        super.onResponseFailure(e, tag, result);
        if (!isRequestSuccess) {
            clearAllRequestManagerUI();
            // The network-error toast appears only when there is no connection; other failures
            // close the screen without it.
            if (!NetworkUtils.isNetworkConnected(getActivity()))
                ToastUtils.showErrorToast(getActivity(), getActivity().getString(R.string.network_error));

            getActivity().finish();
        }
    }

    //NewCarCardListener 接口事件

    /**
     * 充值事件
     *
     * @param carCard
     */
    @Override
    public void onRenewClick(CarCard carCard) {
        // Type "8" opens recharge with mode 1 and every other type with mode 2; both pass the card
        // number and the type code.
        if ("8".equals(carCard.getCarCard().getCardTypeCode())) {
            //充次
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZCK_PRESTORE_0", UmAnaliticsUtils.baseMapObj());
            RechargeCarCardActivity.start(getActivity(), carCard.getCarCard().getCardNumber(), 1, carCard.getCarCard().getCardTypeCode());
        } else {
            //充值费用
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZCK_FEE_0", UmAnaliticsUtils.baseMapObj());
            RechargeCarCardActivity.start(getActivity(), carCard.getCarCard().getCardNumber(), 2, carCard.getCarCard().getCardTypeCode());
        }
    }

    /**
     * 分享事件
     *
     * @param carCard
     */
    @Override
    public void onShareClick(CarCard carCard) {
        // A card whose property code is "1" opens no share screen; TextUtils.equals also handles a
        // null code.
        if (TextUtils.equals("1", carCard.getCarCard().getCardPropertyCode()))
            return;

        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZCK_CARD_SHARE_0", UmAnaliticsUtils.baseMapObj());
        ShareCarCardActivity.start(getActivity(), carCard.getCarCard().getCardNumber());
    }

    @Override
    public void onSubletClick(CarCard carCard) {
        UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZCK_CARD_RENT_0", UmAnaliticsUtils.baseMapObj());
        SubLetCarCardActivity.start(getActivity(), carCard.getCarCard().getCardNumber());
    }

    /**
     * 出场记录
     *
     * @param carCard
     */
    @Override
    public void onRecodeClick(CarCard carCard) {
        ParkingCarCardRecodeActivity.start(getActivity(), carCard.getCarCard().getCardNumber());
    }

    /**
     * 设置
     *
     * @param carCard
     */
    @Override
    public void onSettingClick(CarCard carCard) {
        CardSettingActivity.start(getActivity(), carCard.getCarCard().getCardNumber());
    }

    @Override
    public void onGetNewCardClick(CarCard carCard) {
        //领取车卡
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cardNumber", carCard.getCarCard().getCardNumber());
        // onResponseSuccess recognises the reply by its tag containing this method name.
        addYJLGsonRequest2DefaultQueue(new YJLGsonRequest<BaseReslutRes>("property.carcard.acceptAssignedCarCard", params, BaseReslutRes.class, this));
        startDefaultQueueRequests(true);
    }

    /**
     * 车卡启用禁用
     */
    @Override
    public void onCardSwitchClick(OccupantCar occupantCar) {
        if (occupantCar != null) {
            // Sends the opposite lock state: isLocked 0 sends 1, and any other value sends 0. The
            // reply parses as CarCardRes, so it redraws the cards. A null car is ignored.
            addYJLGsonRequest2QueueByTag(getLockCarRequest(occupantCar.getPlatNumber(), (occupantCar.getIsLocked() == 0 ? 1 : 0)), "lock", LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, "lock");
        }
    }

    private YJLGsonRequest<CarCardRes> getLockCarRequest(String number, int locktype) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("plateNumber", number);
        params.put("isLock", locktype);
        return new YJLGsonRequest<CarCardRes>("property.carcard.setLockCar", params, CarCardRes.class, this);
    }


    /**
     * 事件接受器，接受订阅的消息
     *
     * @param revstring 其他地方发送过来的事件
     */
    public void onEventMainThread(String revstring) {
        // EventBus delivers every posted String here on the main thread; only this value triggers
        // a silent reload.
        if ("treat_payment_sucess".equals(revstring)) {
            //会员卡支付成功
            addYJLGsonRequest2QueueByTag(getCardRequestData(), "silence", LoadingUiType.SILENCE);
            startQueueRequests(true, "silence");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling resumes on return only if cards had loaded before, since onStop removed the
        // pending tick.
        if (isRequestSuccess)
            startRefreshRequestHandler(refreshDataTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoRequest();
    }

    private void stopAutoRequest() {
        myHandler.removeMessages(QR_REQUEST_MSG);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pop-up ad is requested only if a non-empty card list was shown.
        if (isRequestSuccess)
            CommunityApplication.getApplication().requestPopAd();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each QR_REQUEST_MSG tick queues a silent card reload and schedules the next tick. Polling
     * therefore continues until stopAutoRequest or a new schedule removes the message.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == QR_REQUEST_MSG) {
                addYJLGsonRequest2QueueByTag(getCardRequestData(), "silence", LoadingUiType.SILENCE);
                startQueueRequests(false, "silence");
                startRefreshRequestHandler(refreshDataTime);
            }
        }
    };

    private void startRefreshRequestHandler(int time) {
        refreshDataTime = time;
        // Removing the pending message first keeps at most one tick queued. The time is in
        // seconds, so 5 becomes a 5000 ms delay.
        myHandler.removeMessages(QR_REQUEST_MSG);
        if (refreshDataTime > 0) {
            myHandler.sendEmptyMessageDelayed(QR_REQUEST_MSG, time * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_car_card_item_know) {
            UmAnaliticsUtils.onEvent(getActivity(), "YGJ_DZCK_QUESTION_0", UmAnaliticsUtils.baseMapObj());
            // Opens the help page about the electronic card in a web view, then closes this
            // screen.
            WebViewActivity.start(getActivity(), StringUtils.getH5UrlHead(getActivity()) + "/h5/property/carcard/gyck.html", "关于电子会员卡");
            getActivity().finish();
        } else if (id == R.id.new_car_card_root) {
            getActivity().finish();
        }
    }

    @Override
    protected boolean isHasHeader() {
         return false;
    }
}
