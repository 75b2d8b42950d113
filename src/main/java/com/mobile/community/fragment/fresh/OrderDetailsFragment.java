/*
 * Shows the details of one fresh-goods order and the actions allowed on it. It reads the order
 * number and status from the host activity's intent, requests the order detail from the server,
 * then fills the views and sets up the bottom buttons according to the order status. The buttons
 * lead to order cancelling, receipt confirmation, payment, evaluation, the logistics web page or
 * the order QR code. Every server reply comes back through onResponseSuccess, which tells them
 * apart by type or tag. The fragment is registered with EventBus between onCreate and onDestroy,
 * and several string events close the host activity.
 */
package com.mobile.community.fragment.fresh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.activity.OrderCodeActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.OrderDetails;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.image.Utils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Description:生鲜订单详情
 */
public class OrderDetailsFragment extends BaseNewFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String ORDER_DETAIL_CLOSE = "order_detail_close";

    /**
     * Read from the intent in onActivityCreated, where -1 means the extra was missing; the cancel
     * and confirm requests take the id from the loaded details instead.
     */
    private int orderId = -1;
    /**
     * The only key of the detail request and the value handed to the QR code screen; it stays null
     * when the intent carries no "orderNo" extra.
     */
    private String orderNo = null;
    private LinearLayout bottomLinearLayout;
    private OrderDetails myOrderDetails = null;
    private TextView orderNumberTitleTv = null;
    private TextView orderDate = null;
    private TextView orderDateDe = null;
    private TextView confirmTakeDeliveryAddressName = null;
    private TextView confirmTelephone = null;
    private TextView confirmTakeDeliveryAddressTv = null;
    private LinearLayout orderItemRelativeLayout = null;
    private TextView moneyPaymentNumber = null;
    private TextView agileBeansPaymentNumber = null;
    private TextView paymentTypeNumber = null;
    private TextView paymentTypeTv = null;
    private TextView orderTotalMoney = null;
    private RelativeLayout commonBtnOne = null;
    private TextView deleteOrder = null;
    private TextView commonBtnTwo = null;
    private TextView agileBeansNumber = null;
    private TextView mcMoneyTextView;
    private TextView agileYaBeiNumber = null;
    private RelativeLayout specificationsRelativeLayout = null;
    private Dialog dialog;
    /**
     * Taken from the intent, but the button setup and click handling read the status from the
     * loaded details, not from this field.
     */
    private int statusInt = -1;
    /**
     * Request codes passed to startActivityForResult for the payment and evaluation screens.
     */
    private int START_PAYMENT = 98;
    private int START_EVALUATE = 97;
    private TextView preferentialNameTextView;
    private TextView preferentialTextView;//优惠金额
    private TextView shippingTextView;//配送费用
    // 商品总价
    private TextView goodsToalPriceTextView;

    public static OrderDetailsFragment newInstance() {
        return new OrderDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread gets string
        // events, including the ones this fragment posts itself after cancelling or confirming.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.order_details_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing extras give -1 for the ints and null for orderNo.
        orderId = getActivity().getIntent().getIntExtra("orderId", -1);
        orderNo = getActivity().getIntent().getStringExtra("orderNo");
        statusInt = getActivity().getIntent().getIntExtra("statusInt", -1);
        // Views must be bound before the request starts, because the response handler writes
        // straight into them.
        setHeadView();
        setInitializeView();
        setRequestData();
    }

    private void setRequestData() {
        // TreeMap keeps the request parameters sorted by key; here the order number is the only
        // one.
        TreeMap map = new TreeMap();
        map.put("orderNo", orderNo);
        YJLGsonRequest request = new YJLGsonRequest("eshop.OrderService.orderDetail", map, OrderDetails.class, this);
        // The reply is parsed from its "data.infos" node into an OrderDetails object, which is how
        // onResponseSuccess recognises it.
        request.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    private void setInitializeView() {
        orderNumberTitleTv = (TextView) mContentView.findViewById(R.id.order_number_title_tv);
        orderDate = (TextView) mContentView.findViewById(R.id.order_date);
        confirmTakeDeliveryAddressName = (TextView) mContentView.findViewById(R.id.confirm_take_delivery_address_name);
        confirmTelephone = (TextView) mContentView.findViewById(R.id.confirm_telephone);
        confirmTakeDeliveryAddressTv = (TextView) mContentView.findViewById(R.id.confirm_take_delivery_address_tv);
        orderItemRelativeLayout = (LinearLayout) mContentView.findViewById(R.id.order_item_relative_layout);
        moneyPaymentNumber = (TextView) mContentView.findViewById(R.id.money_payment_number);
        agileBeansPaymentNumber = (TextView) mContentView.findViewById(R.id.agile_beans_payment_number);
        paymentTypeNumber = (TextView) mContentView.findViewById(R.id.payment_type_number);
        paymentTypeTv = (TextView) mContentView.findViewById(R.id.payment_type_tv);
        orderTotalMoney = (TextView) mContentView.findViewById(R.id.order_detial_total_money);
        mcMoneyTextView = (TextView) mContentView.findViewById(R.id.money_payment_mc_number);
        commonBtnOne = (RelativeLayout) mContentView.findViewById(R.id.common_btn_one);
        commonBtnOne.setOnClickListener(this);
        commonBtnTwo = (TextView) mContentView.findViewById(R.id.common_btn_two);
        commonBtnTwo.setOnClickListener(this);

        agileYaBeiNumber = (TextView) mContentView.findViewById(R.id.money_payment_yabei);
        agileBeansNumber = (TextView) mContentView.findViewById(R.id.agile_beans_number);
        deleteOrder = (TextView) mContentView.findViewById(R.id.delete_order);
        specificationsRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.specifications_relative_layout);
        bottomLinearLayout = (LinearLayout) mContentView.findViewById(R.id.bottom_linear_layout);
        orderDateDe = (TextView) mContentView.findViewById(R.id.order_date_de);
        goodsToalPriceTextView = (TextView) mContentView.findViewById(R.id.order_detail_goods_total_price);
        shippingTextView = (TextView) mContentView.findViewById(R.id.ordet_detatil_shipping_price);
        preferentialTextView = (TextView) mContentView.findViewById(R.id.order_detail_youhui_price);
        preferentialNameTextView = (TextView) mContentView.findViewById(R.id.order_detail_youhui_name);
    }

    private void setOrderDetailsData() {
        // Does nothing until a detail response has been stored, so a call made too early cannot
        // touch missing data.
        if (myOrderDetails != null) {
            orderNumberTitleTv.setText(myOrderDetails.getOrderNo());
            orderDate.setText(Utils.longConversionDate(myOrderDetails.getOrderTime(), "yyyy-MM-dd HH:mm") + "下单");
            confirmTakeDeliveryAddressName.setText(myOrderDetails.getReciveName());
            confirmTelephone.setText(myOrderDetails.getPhone());
            confirmTakeDeliveryAddressTv.setText(myOrderDetails.getFullAddress());
            LogUtils.d(myOrderDetails.getFullAddress());
            // Money shown with a "¥" prefix; balance deduction, point deduction, other payment and
            // total price go to format2Bit as they are.
            moneyPaymentNumber.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getBalanceDeduction()));
            agileBeansPaymentNumber.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getPointDeduction()));
            agileYaBeiNumber.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getBalanceDeduction()));
            // The point count is boxed into a Double to fit format2BitIfNeed and is shown without
            // a currency sign.
            agileBeansNumber.setText("" + MoneyFormatUtil.format2BitIfNeed(Double.valueOf(myOrderDetails.getPoints())));
            paymentTypeTv.setText(myOrderDetails.getPayWayStr());
            paymentTypeNumber.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getOtherPay()));
            orderTotalMoney.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getTotalPrice()));
            // Rows are appended to the item container without clearing it first.
            addCommodityColumn(myOrderDetails.getItems());
            // Goods price, carriage and card deduction are divided by 100f before formatting, so a
            // goods price of 1250 becomes 12.5 before format2Bit.
            goodsToalPriceTextView.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getGoodsPrice() / 100f));
            shippingTextView.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getCarriage() / 100f));
            mcMoneyTextView.setText("¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getCardDeduction() / 100f));
            // Without coupons the name view keeps whatever text the layout gave it, while the
            // discount amount below is always written.
            if (myOrderDetails.getCoupons() != null) {
                preferentialNameTextView.setText(myOrderDetails.getCoupons().getBatchName());
            }
            preferentialTextView.setText("-" + "¥" + MoneyFormatUtil.format2Bit(myOrderDetails.getPreferentialPrice()));//优惠金额
            // Runs last, since the buttons depend on the status and items that were just loaded.
            processStatus();
        }
    }

    /**
     * The list must not be null; null entries are skipped and an empty list adds no rows.
     */
    private void addCommodityColumn(List<MyOrderCommodityInfo> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_item_sub_item, null);
                CircleImageView orderCommodityIcon = (CircleImageView) view.findViewById(R.id.order_commodity_icon);
                TextView orderCommodityName = (TextView) view.findViewById(R.id.order_commodity_name);
                TextView orderCommodityNumber = (TextView) view.findViewById(R.id.order_commodity_number);
                TextView orderCommodityNumberPrice = (TextView) view.findViewById(R.id.order_commodity_number_price);
                TextView orderCommoditySku = (TextView) view.findViewById(R.id.order_commodity_sku);
                // The SKU line is hidden when the SKU text is null or empty, so items without a
                // specification take up less space.
                if (TextUtils.isEmpty(items.get(i).getSkuStr())) {
                    orderCommoditySku.setVisibility(View.GONE);
                } else {
                    orderCommoditySku.setVisibility(View.VISIBLE);
                    orderCommoditySku.setText(items.get(i).getSkuStr());
                }
                YjlImageLoader.getInstance().displayImage(items.get(i).getImageUrl(), orderCommodityIcon, YjlImageLoaderOption.createSquareDisplayImageOptions());
                orderCommodityName.setText(items.get(i).getGoodsName());
                orderCommodityNumber.setText("" + items.get(i).getNum());
                orderCommodityNumberPrice.setText("¥" + MoneyFormatUtil.format2Bit(items.get(i).getPrice()));
                orderItemRelativeLayout.addView(view);
            }
        }
    }

    private void processStatus() {
        // The branches only change some views; anything a branch leaves alone keeps its inflated
        // state. Statuses 12 and 0 offer cancel and pay, 1 only cancel, 2 confirm receipt, and any
        // other status hides the first button unless a logistics URL exists.
        int status = myOrderDetails.getStatusInt();
        // Hidden by default and shown again only for statuses 12 and 0.
        orderDateDe.setVisibility(View.GONE);
        if (12 == status) {
            specificationsRelativeLayout.setVisibility(View.GONE);
            commonBtnOne.setVisibility(View.VISIBLE);
            deleteOrder.setText("取消订单");
            commonBtnTwo.setText("继续支付");
            orderDateDe.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            specificationsRelativeLayout.setVisibility(View.GONE);
            commonBtnOne.setVisibility(View.VISIBLE);
            deleteOrder.setText("取消订单");
            commonBtnTwo.setText("去支付");
            orderDateDe.setVisibility(View.VISIBLE);
        } else if (1 == status) {
            commonBtnOne.setVisibility(View.VISIBLE);
            deleteOrder.setText("取消订单");
            commonBtnTwo.setVisibility(View.GONE);
        } else if (2 == status) {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            commonBtnTwo.setText("确认收货");
            if (!TextUtils.isEmpty(myOrderDetails.getLogisticsUrl())) {
                commonBtnOne.setVisibility(View.VISIBLE);
                deleteOrder.setText("查看物流");
            }
        } else {
            commonBtnOne.setVisibility(View.GONE);
            // statusTag ends true if any item has itemStatus 3, because the loop stops at the
            // first match: for item statuses [2, 3, 1] it stops at index 1 with true, and an empty
            // list leaves it false.
            boolean statusTag = false;
            List<MyOrderCommodityInfo> items = myOrderDetails.getItems();
            for (int i = 0; i < items.size(); i++) {
                int itemStatus = items.get(i).getItemStatus();
                statusTag = itemStatus == 3;
                if (statusTag) {
                    break;
                }
            }
            // The evaluate button appears only for order status 3 with at least one item in item
            // status 3.
            if (status == 3 && statusTag) {
                commonBtnTwo.setVisibility(View.VISIBLE);
                commonBtnTwo.setText("去评价");
            }

            // With a logistics URL the first button becomes "view logistics"; onClick checks the
            // same URL first, so the web page opens instead of the cancel dialog.
            if (!TextUtils.isEmpty(myOrderDetails.getLogisticsUrl())) {
                commonBtnOne.setVisibility(View.VISIBLE);
                deleteOrder.setText("查看物流");
            }
            // Status 4 and above hides the whole bottom bar, so neither button can be reached.
            if (status >= 4) {
                bottomLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置头布局
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.sx_order_details);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.setRightImageResource(R.drawable.green_qrcode_order);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The QR code screen opens only when an order number came with the intent.
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(getActivity(), OrderCodeActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object tag, Object parseKey) {
        // The detail reply is matched by its type, and the two action replies by whether the tag's
        // string form contains the service name used in their requests.
        super.onResponseSuccess(response, isCache, tag, parseKey);
        if (response instanceof OrderDetails) {
            myOrderDetails = (OrderDetails) response;
            setOrderDetailsData();
        } else if (String.valueOf(tag).contains("eshop.OrderService.cancelOrder")) {
            toast(((BaseReslutRes) response).getMsg_cn());
            // This fragment is itself subscribed, so the event also comes back to
            // onEventMainThread and finishes the host activity, along with any other subscriber.
            EventBus.getDefault().post("cancel_order_success");
        } else if (String.valueOf(tag).contains("eshop.OrderService.confirmOrder")) {
            toast(((BaseReslutRes) response).getMsg_cn());
            EventBus.getDefault().post("receive_good_success");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_btn_one) {
            // Closes any dialog that is already showing before a new one is created, so the dialog
            // field refers to only one live dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
            // A logistics URL takes priority over cancelling, which matches the label
            // processStatus put on this button.
            if (myOrderDetails != null && !TextUtils.isEmpty(myOrderDetails.getLogisticsUrl())) {
                WebViewActivity.start(getActivity(), myOrderDetails.getLogisticsUrl(), "");
                return;
            }
            dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确认取消该订单", "确认", "取消", Boolean.valueOf(true), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the dialog field when clicked, so it dismisses whatever
                    // dialog is stored there at that moment.
                    sendCancelOrder();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.common_btn_two) {
            // Nothing happens until the detail response has arrived.
            if (myOrderDetails == null) {
                return;
            }
            // The action comes from the loaded status, not from the button text: statuses 12 and 0
            // go to payment, 2 asks to confirm receipt, and anything else opens the evaluation
            // screen.
            int status = myOrderDetails.getStatusInt();
            if (status == 12 || status == 0) {//去支付
                // The pay price is boxed into a Long, and all payment parameters come from the
                // detail response; START_PAYMENT identifies the result.
                startActivityForResult(DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), myOrderDetails.getOrderNo(), Long.valueOf(myOrderDetails.getPayPrice()), myOrderDetails.getAppId(),
                        myOrderDetails.getBeneficiaryUid(), myOrderDetails.getRandomCode(), myOrderDetails.getCallBackUrl(), myOrderDetails.getGoodsDes(), myOrderDetails.getGoodsTitle(),
                        myOrderDetails.getDisablePayway(), myOrderDetails.getSerialNumber(), 1), START_PAYMENT);
            } else if (2 == status) {// 确定收货
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示", "确认已收货", "确认", "取消", Boolean.valueOf(true), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendOrderConfirmAlert(myOrderDetails.getOrderId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // The cast needs the items list to be an ArrayList at runtime, otherwise it throws
                // ClassCastException.
                startActivityForResult(FreshEvaluateActivity.getStartIntent(getActivity(), myOrderDetails.getOrderId(), (ArrayList<MyOrderCommodityInfo>) myOrderDetails.getItems()), START_EVALUATE);
            }
        }
    }

    /**
     * Needs myOrderDetails to be loaded, because the order id comes from it.
     */
    private void sendCancelOrder() {
        TreeMap map = new TreeMap();
        map.put("orderId", myOrderDetails.getOrderId());
        YJLGsonRequest request = new YJLGsonRequest("eshop.OrderService.cancelOrder", map, BaseReslutRes.class, this);
        // An empty parser key makes the whole reply parse as BaseReslutRes, and onResponseSuccess
        // tells it apart by tag.
        request.setParserKey("");
        // Runs on the "send" queue with a dialog and toast for loading, separate from the default
        // queue used by the detail request.
        addYJLGsonRequest2QueueByTag(request, "send", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "send");
    }

    /**
     * Takes the order id as a parameter, but its caller passes the id from the loaded details.
     */
    private void sendOrderConfirmAlert(int orderId) {
        TreeMap map = new TreeMap();
        map.put("orderId", orderId);
        YJLGsonRequest request = new YJLGsonRequest("eshop.OrderService.confirmOrder", map, BaseReslutRes.class, this);
        request.setParserKey("");
        addYJLGsonRequest2QueueByTag(request, "send", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "send");
    }

    /**
     * EventBus calls this method on the main thread for posted String events; each of the five
     * event names, such as payment success, comment success, cancellation, refund or receipt
     * confirmation, finishes the host activity.
     */
    public void onEventMainThread(String event) {
        if ("treat_payment_sucess".equals(event)) {
            getActivity().finish();
        } else if ("comment_success".equals(event)) {
            getActivity().finish();
        } else if ("cancel_order_success".equals(event)) {
            getActivity().finish();
        } else if ("refund_money_success".equals(event)) {
            getActivity().finish();
        } else if ("receive_good_success".equals(event)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed fragment, which would otherwise call
        // getActivity() after the fragment is gone.
        EventBus.getDefault().unregister(this);
    }
}
