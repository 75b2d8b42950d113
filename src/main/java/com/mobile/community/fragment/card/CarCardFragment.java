/*
 * Loads the user's electronic car cards from "property.carcard.getCarCardList" and lists them
 * grouped by card type code. initContentViews registers with EventBus and, unless authentication
 * is still pending, sets up views and sends the first request on the default queue. A
 * pull-to-refresh or a "treat_payment_sucess" event resends the same request on the "silence"
 * queue. A non-empty result is reordered as type 1 cards, then any other type, then type 8. An
 * empty result shows a tip panel with text supplied by the server. Tapping a row opens the
 * recharge screen with a mode that depends on the card type.
 */
package com.mobile.community.fragment.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.adapter.CarCardAdpater;
import com.mobile.community.bean.card.CarCard;
import com.mobile.community.bean.card.CarCardRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.MeiTuanPullRefreshLayout;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarCardFragment extends BaseNewFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MeiTuanPullRefreshLayout.OnRefreshListener {

    /**
     * Null until setInitializeView runs, which is why the callbacks test it before stopping the
     * spinner.
     */
    private MeiTuanPullRefreshLayout mPullViewMain;

    private ListView mListView;

    private CarCardAdpater mCarAdapater;

    private RelativeLayout noCardTipLayout;
    private TextView noCardTipsTextView ;

    /**
     * Becomes true once a non-empty card list arrives. onDestroy uses it to decide whether to
     * request the popup ad.
     */
    private boolean isRequestSuccess = false;

    public static CarCardFragment newInstance() {
        return new CarCardFragment();
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        super.initHeaderView(headLayout);
        headLayout.hideRightImg();
        headLayout.setTitleText("电子车卡");
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_car_card;
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // Registration happens before the auth early return, so the unregister in onDestroy always
        // has a matching register.
        EventBus.getDefault().register(this);
        // With authentication required and not yet complete, no views are bound and no request is
        // sent.
        if (isNeedAuth && !finihedAuth())
            return;
        setInitializeView();
        // The first load uses the "default" tag with background loading UI.
        setRequestQueueLoadingManagerByTag("default", LoadingUiType.BACKGROUND);
        addYJLGsonRequest2DefaultQueue(getCardRequestData());
        startDefaultQueueRequests(true);
    }

    private void setInitializeView() {
        mPullViewMain	 =(MeiTuanPullRefreshLayout)getView(R.id.pull_view_main);
        mListView = (ListView) getView(R.id.listview);
        noCardTipLayout = (RelativeLayout) getView(R.id.new_car_card_no_card_bg);
        noCardTipLayout.setVisibility(View.GONE);
        View btn_know = getView(R.id.new_car_card_item_know);
        btn_know.setOnClickListener(this);
        noCardTipsTextView = (TextView) getView(R.id.new_car_card_no_card_tips);

        mCarAdapater = new CarCardAdpater(getActivity());
        mListView.setAdapter(mCarAdapater);
        mListView.setOnItemClickListener(this);
        mPullViewMain.setOnRefreshListener(this);
    }

    private YJLGsonRequest<CarCardRes> getCardRequestData() {
        return new YJLGsonRequest<>("property.carcard.getCarCardList", CarCardRes.class, this);
    }

    @Override public void onRefresh() {
        // A manual refresh goes on the "silence" tag but with PULLUPDOWN loading UI, so only the
        // pull spinner indicates progress.
        addYJLGsonRequest2QueueByTag(getCardRequestData(), "silence", LoadingUiType.PULLUPDOWN);
        startQueueRequests(true, "silence");
    }



    @Override
    public void onResponseSuccess(Object response, boolean netResponse, Object reserved, Object tag) {
        super.onResponseSuccess(response, netResponse, reserved, tag);
        if (response instanceof CarCardRes){

            if (mPullViewMain != null) {
                // The spinner stops on every card response, whether empty or not.
                mPullViewMain.setRefreshing(false);
            }
            CarCardRes carCardRes = (CarCardRes)response;

            // A size above zero replaces the adapter contents. Zero shows the tip panel and hides
            // the list.
            if (CollectionUtils.getSize(carCardRes.getCarCards()) > 0) {
                noCardTipLayout.setVisibility(View.GONE);
                mPullViewMain.setVisibility(View.VISIBLE);
                mCarAdapater.clear();
                isRequestSuccess = true;

                List<CarCard> layoutList = new ArrayList<>();
                List<CarCard> carCards = new ArrayList<>();   //类型1
                List<CarCard> dayLeaseCards = new ArrayList<>();    //类型8
                List<CarCard>  others= new ArrayList<>(); //其他
                //按卡类型对车辆进行分类
                for (int i=0;i<carCardRes.getCarCards().size();i++){
                    if (carCardRes.getCarCards().get(i).getCarCard().getCardTypeCode().equals("1")){
                        carCards.add(carCardRes.getCarCards().get(i));
                    }else if(carCardRes.getCarCards().get(i).getCarCard().getCardTypeCode().equals("8")){
                        dayLeaseCards.add(carCardRes.getCarCards().get(i));
                    }else{
                        others.add(carCardRes.getCarCards().get(i));
                    }
                }
                //按照类型1,其他类型,类型8的顺序排列
                if (CollectionUtils.getSize(carCards)>0)
                    layoutList.addAll(carCards);
                // Final order: type 1, then the others, then type 8. The example above becomes [1,
                // 1, 3, 8].
                if (CollectionUtils.getSize(others)>0)
                    layoutList.addAll(others);
                if (CollectionUtils.getSize(dayLeaseCards)>0)
                    layoutList.addAll(dayLeaseCards);

                mCarAdapater.addAll(layoutList);
            }else{
                noCardTipLayout.setVisibility(View.VISIBLE);
                mPullViewMain.setVisibility(View.GONE);
                // The empty-state message comes from the response, not from resources.
                noCardTipsTextView.setText(carCardRes.getNoCardTips());
            }

        }

    }


    @Override
    public void onResponseCodeFailure(int responseCode, String responseDes, String responseMsg, Object reserved, Object reserved2) {
        super.onResponseCodeFailure(responseCode, responseDes, responseMsg, reserved, reserved2);
        if (mPullViewMain != null) {
            // Code-level failures also stop the pull spinner, so a failed refresh does not leave
            // it spinning.
            mPullViewMain.setRefreshing(false);
        }
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object reserved, Object reserved2) {
        super.onResponseFailure(volleyError, reserved, reserved2);
        if (mPullViewMain != null) {
            // Network failures stop the spinner in the same way.
            mPullViewMain.setRefreshing(false);
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views can be touched here
     * directly.
     */
    public void onEventMainThread(String event) {
        if ("treat_payment_sucess".equals(event)) {
            // After a payment, the list reloads on the "silence" tag with SILENCE loading UI,
            // showing no indicator.
            addYJLGsonRequest2QueueByTag(getCardRequestData(), "silence", LoadingUiType.SILENCE);
            startQueueRequests(true, "silence");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isRequestSuccess){
            // The popup ad is requested only if at least one non-empty card list loaded during
            // this fragment's life.
            CommunityApplication.getApplication().requestPopAd();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_car_card_item_know) {
            // Opens an H5 page whose address is the app's H5 base URL plus a fixed path.
            WebViewActivity.start(getActivity(), StringUtils.getH5UrlHead(getActivity()) + "/h5/property/carcard/gyck.html","关于电子会员卡");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes directly into the adapter's data list.
        String cardTypeCode = mCarAdapater.getData().get(position).getCarCard().getCardTypeCode();

        // Type 8 cards that are both owned and assigned (both flags 1) do nothing. Other type 8
        // cards open recharge with mode 1.
        if ("8".equals(cardTypeCode)) {
            if (mCarAdapater.getData().get(position).getCarCard().getIsOwner() == 1 &&
                    mCarAdapater.getData().get(position).getCarCard().getIsAssigned() == 1) {
                return;
            } else {
                RechargeCarCardActivity.start(getActivity(), mCarAdapater.getData().get(position).getCarCard().getCardNumber(), 1, cardTypeCode);
            }
        } else if ("1".equals(cardTypeCode) || "2".equals(cardTypeCode) || "4".equals(cardTypeCode)) {
            RechargeCarCardActivity.start(getActivity(), mCarAdapater.getData().get(position).getCarCard().getCardNumber(), 2, cardTypeCode);
        }
    }


}
