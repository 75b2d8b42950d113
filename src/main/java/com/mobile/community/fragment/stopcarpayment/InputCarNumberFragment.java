/*
 * Looks up the parking order for a plate number the user types in. The search button calls
 * searchCarNumber, which rejects empty input and queues a
 * "property.tempParkService.findOrderByPlateNo" request under the "car_order" tag.
 * onResponseSuccess opens PaymentInfoActivity only when the returned order has an order number and
 * a positive amount. Otherwise it shows the server's message, or a fallback text when that message
 * is empty. The header's right icon opens the payment history screen.
 */
package com.mobile.community.fragment.stopcarpayment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvono.base.R;
import com.mobile.community.activity.stopcarpayment.PaymentHistoryActivity;
import com.mobile.community.activity.stopcarpayment.PaymentInfoActivity;
import com.mobile.community.bean.StopCarOrderRes;
import com.mobile.community.bean.stopcar.StopCarOrder;
import com.mobile.community.bean.stopcar.StopCarOrderItem;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.HashMap;

/**
 * The fragment is the click listener for the search button that is wired up in initContentViews.
 */
public class InputCarNumberFragment extends BaseNewFragment implements View.OnClickListener{

    private EditText mCarNumberEdt;

    public static InputCarNumberFragment newInstance(){
        return new InputCarNumberFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_input_car_number;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headerView) {
        headerView.setHeadBackgroundResource(R.color.white);
        headerView.setRightImageResource(R.drawable.ic_stop_car_history_icon);
        headerView.showRightImg();
        headerView.setTitleText(R.string.stop_car_payment_title);
        headerView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                PaymentHistoryActivity.start(getActivity());

            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mCarNumberEdt = (EditText) getView(R.id.car_number);

        getView(R.id.search_car_number).setOnClickListener(this);

        // In debug builds only, a sample plate is pre-filled so the search can be run without
        // typing.
        if(AppUtils.isDebug()){
            mCarNumberEdt.setText("苏A12345");
        }
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object what, Object tag) {
        if (result instanceof StopCarOrderRes) {
            StopCarOrderRes stopCarOrderRes = (StopCarOrderRes) result;
            StopCarOrder stopCarOrder = stopCarOrderRes.getData();
            // When the response has no data object, nothing happens: no screen opens and no
            // message is shown.
            if (stopCarOrder != null) {
                StopCarOrderItem orderItem = stopCarOrder.getInfos();
                // All three checks must pass. An order whose amount is 0 or less, or whose order
                // number is empty, goes to the message branch instead.
                if(orderItem!=null && !TextUtils.isEmpty(orderItem.getOrderNo()) && orderItem.getAmount() > 0){
                    PaymentInfoActivity.start(getActivity(), stopCarOrder.getInfos());
                }else {
                    // The server's message is preferred. The fixed fallback text says that this
                    // car needs no payment.
                    String msg = stopCarOrderRes.getMsg_cn();
                    if (TextUtils.isEmpty(msg))
                        toast("该车无需缴费！");
                    else
                        toast(msg);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.search_car_number){
            searchCarNumber();
        }
    }

    private void searchCarNumber() {
        // The input is trimmed, so a plate made only of spaces counts as empty and triggers the
        // prompt.
        String plateNo = mCarNumberEdt.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo)) {
            ToastUtils.showShortToast(getActivity(), "请输入车牌号");
            return;
        }
        addYJLGsonRequest2QueueByTag(getOrderRequest(plateNo), "car_order", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "car_order");
    }

    private YJLGsonRequest<StopCarOrderRes> getOrderRequest(String plateNo) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("plateNo", plateNo);
        YJLGsonRequest<StopCarOrderRes> request = new YJLGsonRequest<StopCarOrderRes>("property.tempParkService.findOrderByPlateNo", mMap, StopCarOrderRes.class, this);
        request.setParserKey("");
        return request;
    }
}
