/*
 * Shows an electronic car card's binding settings: a header switch that turns car binding on or
 * off, a list of cars from the adapter, and a footer link to an about page. The card number read
 * from the launching intent goes into every request. Loading and refreshing queue a
 * getCarCardSetting request. Tapping the switch or a car row queues a setCarCardSetting request.
 * Each request is built with this fragment as its callback, and onBindData redraws the switch,
 * header, footer and list from any BindCarRes it receives.
 */
package com.mobile.community.fragment.card;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.adapter.CardSettingAdapter;
import com.mobile.community.bean.card.BindCarRes;
import com.mobile.community.bean.card.BindingCar;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.IntentExtraUtils;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;
import java.util.List;

public class CardSettingFragment extends BaseNewListViewFragment implements CardSettingAdapter.BindingListener, View.OnClickListener {
    private LinearLayout llHeadView;
    private View llFootView;
    private CardSettingAdapter mCardSettingAdapter;
    private Button totalSwitch;
    private String cardNumber;
    /**
     * Plate list saved when binding is last turned off. It stays null until the switch is first
     * turned off in this instance, and it is sent back when binding is turned on again.
     */
    private List<String> lastPlatNumbers;

    @Override
    protected void initIntentParam(Intent activityIntent) {
        super.initIntentParam(activityIntent);
        // Sent under the "cardNumber" key in both the read and the write request.
        cardNumber = IntentExtraUtils.getString(activityIntent, ParkingCarCardRecodeActivity.CARDNUM_EXTRA);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_family_fragment;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleLayout) {
        super.initHeaderView(titleLayout);
        titleLayout.hideRighLayout();
        titleLayout.setTitleText("电子车卡设置");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mCardSettingAdapter = new CardSettingAdapter(getActivity());
        mCardSettingAdapter.setOnBindingListener(this);
        setListViewDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.line_gray)), 1);
        // Header and footer dividers are off, so only car rows are separated by the gray line.
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // The header holds the master switch. llHeadView and llFootView are hidden together
        // whenever binding is disabled.
        View headView = View.inflate(getActivity(), R.layout.card_setting_binding_head, null);
        llHeadView = (LinearLayout) headView.findViewById(R.id.ll_head);
        totalSwitch = (Button) headView.findViewById(R.id.setting_binding_head_binding);
        totalSwitch.setOnClickListener(this);

        mListView.addHeaderView(headView);
        View footView = View.inflate(getActivity(), R.layout.card_setting_binding_foot, null);
        llFootView = footView.findViewById(R.id.view_foot);


        mListView.addFooterView(footView);
        footView.findViewById(R.id.setting_binding_foot_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(getActivity(), StringUtils.getH5UrlHead(getActivity()) + "/h5/property/carcard/gyck.html", "关于电子会员卡");
            }
        });
        mListView.setAdapter(mCardSettingAdapter);
    }

    @Override
    public void firstLoaindData(String volleyCancelTag, BaseNewFragment.LoadingUiType loadingUiType) {
        // All settings arrive in one response, so paging is marked finished at once;
        // getNextPageData does nothing.
        setLoadOver(true);
        addYJLGsonRequest2QueueByTag(getSettingBindInfo(), volleyCancelTag, loadingUiType);
        startQueueRequests(true, volleyCancelTag);
    }

    @Override
    public void onRefreshData(String volleyCancelTag, BaseNewFragment.LoadingUiType loadingUiType) {
        addYJLGsonRequest2QueueByTag(getSettingBindInfo(), volleyCancelTag, loadingUiType);
        startQueueRequests(true, volleyCancelTag);
    }

    @Override
    public void onBindData(Object data, Object extraData, boolean isLoadMore) {
        if (data instanceof BindCarRes) {
            BindCarRes bindCarRes = (BindCarRes) data;
            // The switch's selected state mirrors the server flag. onClick and onBindingClick read
            // it back as the current binding state.
            totalSwitch.setSelected(bindCarRes.getIsEnableCarBinding());
            if (bindCarRes.getIsEnableCarBinding()) {
                llFootView.setVisibility(View.VISIBLE);
                llHeadView.setVisibility(View.VISIBLE);
                totalSwitch.setBackgroundResource(R.drawable.checkbox_talent_on_new);
                // An enabled card with zero cars still shows the header and footer, with an empty
                // list and a toast.
                mCardSettingAdapter.replaceAll(bindCarRes.getBindingCars());
                if (bindCarRes.getBindingCars().size() == 0) {
                    this.toast("暂无可指定的车辆");
                }
            } else {
                llFootView.setVisibility(View.GONE);
                llHeadView.setVisibility(View.GONE);
                totalSwitch.setBackgroundResource(R.drawable.checkbox_talent_off_new);
                // When binding is disabled the car rows are dropped, not just hidden.
                mCardSettingAdapter.clear();
            }


        }

    }

    @Override
    public boolean showDataEmptyUI(Object data) {
        // Returns false for any data; an empty car list is reported only by the toast in
        // onBindData.
        return false;
    }

    @Override
    public void getNextPageData(String volleyCancelTag, BaseNewFragment.LoadingUiType loadingUiType) {


    }

    YJLGsonRequest<BindCarRes> getSettingBindInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        return new YJLGsonRequest<BindCarRes>("property.carcard.getCarCardSetting", params, BindCarRes.class, this);
    }

    @Override
    public void onBindingClick(BindingCar car, int position) {
        setDefaultQueueDialogLoadingManager();
        List<String> carNum = null;
        // The tapped car's bound flag picks which adapter plate list is sent: built Except the
        // tapped plate when it is bound, Include when it is not.
        if (car.getIsBinding()) {
            carNum = mCardSettingAdapter.getBindingCarPlatNumbersExcept(car.getPlatNumber());
        } else {
            carNum = mCardSettingAdapter.getBindingCarPlatNumbersInclude(car.getPlatNumber());
        }
        // The master switch state is resent unchanged, so only the plate list differs from the
        // current settings.
        addYJLGsonRequest2DefaultQueue(getBindingRequest(totalSwitch.isSelected(), carNum));
        startDefaultQueueRequests(true);

    }

    YJLGsonRequest<BindCarRes> getBindingRequest(boolean isBinding, List<String> carNum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("isEnableCarBinding", isBinding);
        // The plate list travels under the key "platNubmers", spelled as the request uses it.
        params.put("platNubmers", carNum);
        return new YJLGsonRequest<BindCarRes>("property.carcard.setCarCardSetting", params, BindCarRes.class, this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_binding_head_binding) {
            setDefaultQueueDialogLoadingManager();
            // The switch is not flipped locally. Its state changes only when a BindCarRes reaches
            // onBindData. The plate list sent when turning binding off is kept and sent again when
            // turning it on, so the car selection survives turning binding off and on.
            List<String> platNumbers = mCardSettingAdapter.getBindingCarPlatNumbers();
            if (totalSwitch.isSelected()) {
                lastPlatNumbers = platNumbers;
            } else if (lastPlatNumbers != null) {
                platNumbers = lastPlatNumbers;
            }
            // Requests the opposite of the current switch state. For example, if the switch is
            // selected, false is sent along with the plates just saved in lastPlatNumbers.
            addYJLGsonRequest2DefaultQueue(getBindingRequest(!totalSwitch.isSelected(), platNumbers));
            startDefaultQueueRequests(true);
        }
    }
}
