/*
 * Shows one tab of the user's order list and handles the actions on each order row. The fragment's
 * mode picks the order status it asks "eshop.OrderService.orders" for, the header style, and which
 * broadcast events make it reload. Pages are fetched through the base list fragment's request
 * queue, and results come back in onBindData. Cancel and confirm-receipt requests post EventBus
 * strings when they succeed. Every registered instance gets these in onEventMainThread and reloads
 * its first page if its mode is affected, so other tabs refresh too. The adapter must be built in
 * initDataOnActivityCreated before any next-page request, because page numbers are read from it.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.activity.FreshRefundActivity;
import com.mobile.community.activity.OrderDetailsActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.adapter.MyOrderNewAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyOrder;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.MyOrderList;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.BalanceAliasStringUtil;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyOrderNewFragment extends BaseNewListViewFragment implements AdapterView.OnItemClickListener, MyOrderNewAdapter.OrderItemBtnClickListener {
    /**
     * Request codes passed with startActivityForResult when opening the evaluation and payment
     * screens.
     */
    public static final int START_EVALUATE = 0x314;
    public static final int START_PAYMENT = 0x315;
    /**
     * Mode string from the arguments. It sets the status code, the header type and which events
     * trigger a reload, and it is passed to the adapter and to order details.
     */
    private String mMode=null;
    private MyOrderNewAdapter myOrderAdapter = null; // 适配器
    /**
     * Backing list handed to the adapter. After that it is changed only through the adapter's
     * clear and add methods.
     */
    private List<MyOrder> myOrderList = new ArrayList<>();
    /**
     * Kept as a field so showDataEmptyUI can detach it on an empty result and attach it again
     * later.
     */
    private View headView;
    /**
     * At most one confirm dialog is shown at a time. A new one dismisses the one held here first.
     */
    private Dialog dialog;


    /**
     * The mode goes into the arguments Bundle, so it is still readable in onCreate when the system
     * recreates the fragment.
     */
    public static MyOrderNewFragment newInstance(String mode) {
        MyOrderNewFragment fragment = new MyOrderNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMode = getArguments().getString("mode");
        // A missing or empty mode falls back to "treat_payment". This keeps the later mMode.equals
        // calls from running on null.
        if (TextUtils.isEmpty(mMode)) {
            mMode = "treat_payment";
        }
        // Paired with unregister in onDestroy. Posted strings arrive in onEventMainThread on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // The layout id is set before super.createView runs, so the base call sees this fragment's
        // layout.
        mLayoutId = R.layout.my_order_fragment;
        super.createView(inflater);
        setNeedHead(false);
    }

    @Override
    public void initDataOnActivityCreated() {
        setInitializeView();
    }

    /**
     * Maps mode to status: "treat_payment" gives 0, "dispatching" 2, "treat_evaluate" 3,
     * "customer_service" 4, and any other mode also stays 0.
     */
    private YJLGsonRequest<MyOrderList> setRequestData(boolean headInsert) {
        Map<String, Object> params = new TreeMap<>();
        int state = 0;
        if(!mMode.equals("treat_payment")){
            if(mMode.equals("dispatching")){
                state = 2;
            }else if(mMode.equals("treat_evaluate")){
                state = 3;
            }else if(mMode.equals("customer_service")){
                state = 4;
            }
        }
        params.put("status", state);
        params.put("pageSize", PAGE_SIZE);
        // A first page or refresh always asks for page 1. Otherwise the index comes from the
        // adapter count by integer division. For example, with PAGE_SIZE 10 and a count of 20 this
        // asks for page 3, and a count of 25 also gives 3.
        int pageIndex = headInsert ? 1 :  1 + (myOrderAdapter.getCount() / PAGE_SIZE);
        params.put("pageIndex", pageIndex);
        YJLGsonRequest<MyOrderList> myReimburseAdapterRequest = new YJLGsonRequest<MyOrderList>(
                "eshop.OrderService.orders", params,
                MyOrderList.class, this);
        // The list response is read under the "data" key. The cancel and confirm requests use an
        // empty key.
        myReimburseAdapterRequest.setParserKey("data");
        return myReimburseAdapterRequest;
    }

    /**
     * Creates the adapter and adds a header before setAdapter, the order ListView expects. Other
     * modes get a plain 5dp spacer; "treat_payment" gets a 35dp inflated header. Either one takes
     * up the first list position.
     */
    private void setInitializeView() {
        myOrderAdapter = new MyOrderNewAdapter(getActivity(), myOrderList, mMode);
        myOrderAdapter.setOrderItemBtnClickListener(this);
        if (!mMode.equals("treat_payment")) {
            headView = new View(getActivity());
            headView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.common_bg));
            headView.setClickable(false);
            headView.setFocusable(false);
            AbsListView.LayoutParams params_ = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 5));
            headView.setLayoutParams(params_);
            mListView.addHeaderView(headView);
        } else {
            headView = View.inflate(getActivity(), R.layout.oreder_head_text, null);
            headView.setClickable(false);
            headView.setFocusable(false);
            AbsListView.LayoutParams params_ = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 35));
            headView.setLayoutParams(params_);
            mListView.addHeaderView(headView);
        }

        mListView.setAdapter(myOrderAdapter);
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first in ListView positions, so they are subtracted. A tap on the
        // header gives a negative pos and is ignored.
        int pos = position - mListView.getHeaderViewsCount();
        if (pos < 0) {
            return;
        }
        // Positions past the adapter count, such as footer rows, are ignored.
        if (pos < myOrderAdapter.getCount()) {
            MyOrderCommodityInfo info = myOrderAdapter.getMyOrderCommodityInfoByPos(pos);
            int orderId = info.getOrderId();
            int status = info.getStatusInt();
            String orderNo = info.getOrderNo();
            Intent it = OrderDetailsActivity.getStartActivityIntent(getActivity(),
                    orderId, orderNo, mMode, status);
            getActivity().startActivity(it);

        }
    }


    /**
     * Each event reloads only the tabs whose contents it changes. For example,
     * "receive_good_success" reloads every mode except "treat_payment", and "comment_success"
     * reloads only evaluate and customer-service tabs.
     */
    public void onEventMainThread(String event) {
        if("treat_payment_sucess".equals(event)){
            if(mMode.equals("treat_payment") || mMode.equals("dispatching")){
                // Pending request UI is cleared before the silent reload is queued.
                clearAllRequestManagerUI();
                sendSileceGetData();
            }
        }else if("comment_success".equals(event)){
            if(mMode.equals("treat_evaluate") || mMode.equals("customer_service")){
                clearAllRequestManagerUI();
                sendSileceGetData();
            }
        }else if("cancel_order_success".equals(event)){
            if(mMode.equals("treat_payment") || mMode.equals("dispatching")
                    || mMode.equals("customer_service")){
                clearAllRequestManagerUI();
                sendSileceGetData();
            }
        }else if("refund_money_success".equals(event)){
            if(mMode.equals("treat_evaluate") || mMode.equals("customer_service")){
                clearAllRequestManagerUI();
                sendSileceGetData();
            }
        }else if("receive_good_success".equals(event)){
            if(!mMode.equals("treat_payment")){
                clearAllRequestManagerUI();
                sendSileceGetData();
            }
        }
    }

    /**
     * Reloads page 1 under its own "silence" tag with the PULLUPDOWN UI type, apart from the tags
     * the base class uses for user loads.
     */
    private void sendSileceGetData() {
        addYJLGsonRequest2QueueByTag(setRequestData(true), "silence", LoadingUiType.PULLUPDOWN);
        startQueueRequests(true, "silence");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getNextPageData(String tag, LoadingUiType ui) {
        // setRequestData(false) works out the page index from the adapter's current count.
        addYJLGsonRequest2QueueByTag(setRequestData(false), tag, ui);
        startQueueRequests(true, tag);
    }

    @Override
    public void firstLoaindData(String tag, LoadingUiType ui) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, ui);
        startQueueRequests(true, tag);
    }

    @Override
    public void onRefreshData(String tag, LoadingUiType ui) {
        addYJLGsonRequest2QueueByTag(setRequestData(true), tag, ui);
        startQueueRequests(true, tag);
    }

    @Override
    public void onBindData(Object bindData, Object tag, boolean headAdd) {
        // When headAdd is false, the adapter is cleared so the result replaces the list; when
        // true, the result is appended. Loading stops when fewer than PAGE_SIZE orders come back
        // or the list is null. For example, with PAGE_SIZE 10, 7 results set load-over to true and
        // 10 results keep it false.
        if (bindData instanceof MyOrderList) {
            MyOrderList result = (MyOrderList) bindData;
            if (!headAdd) {
                myOrderAdapter.clearAllOrderList();
            }
            if(result.getInfos()!=null && result.getInfos().size()>0){
                myOrderAdapter.addOrderList(result.getInfos());
            }
            if(result.getInfos()!=null && result.getInfos().size()>= PAGE_SIZE){
                setLoadOver(false);
            }else{
                setLoadOver(true);
            }
            myOrderAdapter.notifyDataSetChanged();
        }else  if (String.valueOf(tag).contains("eshop.OrderService.cancelOrder")) {
            EventBus.getDefault().post("cancel_order_success");
        }else if(String.valueOf(tag).contains("eshop.OrderService.confirmOrder")){
            EventBus.getDefault().post("receive_good_success");
        }
    }

    @Override
    public boolean showDataEmptyUI(Object bindData) {
        // Returns true only for a list result with no orders. The header is then marked GONE and
        // detached, and GONE is the only record that it was removed.
        if (bindData instanceof MyOrderList) {
            MyOrderList result = (MyOrderList) bindData;
            if(result.getInfos()==null || result.getInfos().size()<=0){
                if(headView!=null){
                    headView.setVisibility(View.GONE);
                    mListView.removeHeaderView(headView);
                }
                return true;
            }
        }
        // Any other result shows the header again, attaching it first if it was detached.
        if(headView!=null){
            // Checking GONE first stops the header from being added twice. Setting it VISIBLE
            // straight after keeps the flag in step with the attached state.
            if(headView.getVisibility()==View.GONE){
                mListView.addHeaderView(headView);
            }
            headView.setVisibility(View.VISIBLE);
        }
        return false;
    }


    @Override
    public void onDeleteOrderClick(MyOrder myOrder) {
    }

    @Override
    public void onGoPayClick(MyOrder myOrder) {
        // The int pay price is widened to Long for the payment screen's intent.
        int totalPrice =myOrder.getPayPrice();
        Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), myOrder.getOrderNo(),
                Long.valueOf(totalPrice), myOrder.getAppId(), myOrder.getBeneficiaryUid(),
                myOrder.getRandomCode(), myOrder.getCallBackUrl(), myOrder.getGoodsDes(), myOrder.getGoodsTitle(),  myOrder.getDisablePayway(),
                    myOrder.getSerialNumber(), 1);
        // The payment screen is opened for a result under START_PAYMENT.
        startActivityForResult(intent, START_PAYMENT);
    }

    @Override
    public void onCancelOrderClick(final MyOrder myOrder) {
        // Any earlier dialog is dismissed before the field is replaced. The confirm listener sends
        // the request, then dismisses whatever dialog the field holds at click time.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确认取消该订单",
                "确认", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCancelOrder(myOrder);
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    @Override
    public void onReceiveClick(final MyOrder myOrder) {
        // Same pattern as cancel, but confirming sends the confirm-receipt request.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确认已收货",
                "确认", "取消", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReceiveGood(myOrder);
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    @Override
    public void onCommentOrderClick(MyOrder myOrder) {
        Intent evaluateIntent = FreshEvaluateActivity.getStartIntent(getActivity(),
                myOrder.getOrderId(), (ArrayList) myOrder.getItems());
        // The evaluation screen gets the order id and its items, and is opened for a result under
        // START_EVALUATE.
        startActivityForResult(evaluateIntent, START_EVALUATE);
    }

    @Override
    public void onRefundMoneyClick(MyOrderCommodityInfo myOrderCommodityInfo) {
        // Only a returnFlag of 1 moves on to the refund checks. Any other value shows a message
        // dialog.
        if (myOrderCommodityInfo.getReturnFlag() == 1) {
            if(myOrderCommodityInfo.getRebateId()>0){//赠送的商品不能退款
                canNotRufund();
            }else {
                Intent intent = FreshRefundActivity.getStartActivityIntent(getActivity(),
                        myOrderCommodityInfo.getOrderId(), myOrderCommodityInfo.getSkuId());
                startActivity(intent);
            }
        }else{
            showDialog("您已超过申请售后期限,如有疑问请联系客服", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 参与**赠送活动的商品，不支持退款
     */
    private void canNotRufund(){
        // The phone number comes from preferences, with a default when it is absent. It is final
        // so the dial listener can use it.
        final String phone =  PreferencesUtils.getString(getActivity(), "phone_400", "400-000-0000");
        // Of the two listeners, the first dismisses the dialog and the second dials the phone
        // number.
        showDialog("","参与"+ BalanceAliasStringUtil.getBalanceAliasString()+"赠送活动的商品不支持退款，详情请致电"+ phone, "拨打",
                "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissDialog();
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PhoneUtils.call(getActivity(), phone);
                    }
                });

    }
    @Override
    public void onGroupDetailClick(MyOrderCommodityInfo myOrderCommodityInfo) {
        // Opens the commodity's group page URL in the in-app web view.
        WebViewActivity.start(getActivity(), myOrderCommodityInfo.getGroupH5Url(), "团详情");
    }

    @Override
    public void onLogisticsClick(MyOrderCommodityInfo myOrderCommodityInfo) {
        // Opens the logistics URL in the web view with an empty title.
        WebViewActivity.start(getActivity(),myOrderCommodityInfo.getLogisticsUrl(), "");
    }

    private void sendCancelOrder(MyOrder myOrder) {
        // The TreeMap keeps request parameters in sorted key order. The only parameter is the
        // order id.
        Map<String, Object> params = new TreeMap<>();
        params.put("orderId", myOrder.getOrderId());
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
                "eshop.OrderService.cancelOrder", params,
                BaseReslutRes.class, this);
        request.setParserKey("");
        // Queued under the "cancle" tag with the dialog loading UI. On success, onBindData spots
        // "eshop.OrderService.cancelOrder" in the tag and posts "cancel_order_success".
        addYJLGsonRequest2QueueByTag(request, "cancle", LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "cancle");

    }

    private void sendReceiveGood(MyOrder myOrder) {
        Map<String, Object> params = new TreeMap<>();
        params.put("orderId", myOrder.getOrderId());
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
                "eshop.OrderService.confirmOrder", params,
                BaseReslutRes.class, this);
        request.setParserKey("");
        // On success, onBindData spots "eshop.OrderService.confirmOrder" in the tag and posts
        // "receive_good_success".
        addYJLGsonRequest2QueueByTag(request, "receive", LoadingUiType.DIALOG_EMPTYUI);
        startQueueRequests(true, "receive");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    }
}
