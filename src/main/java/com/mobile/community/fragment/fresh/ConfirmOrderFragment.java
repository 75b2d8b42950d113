/*
 * Shows the confirm-order screen for fresh goods and submits the order. It has two entry paths: a
 * cart path, where the goods arrive as a parcelable list in the launching intent, and an
 * existing-order path, where an order number in the intent first triggers an order-detail request.
 * Both paths then run a chain of requests, each started from the previous one's success branch in
 * onResponseSuccess: addresses, then coupons when allowed, then price calculation, then member
 * card info. The price reply sets the order number, the goods list, the ID-card requirement and
 * the delivery times that commitOrder later validates and posts. Address, coupon and ID-card edits
 * come back through onActivityResult, a broadcast receiver and EventBus.
 */
package com.mobile.community.fragment.fresh;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.BindIDCardActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.GoodsReceiptAddressActivity;
import com.mobile.community.activity.PreferentialVolumeActivity;
import com.mobile.community.bean.CommodityDeliveryTime;
import com.mobile.community.bean.OrderDetails;
import com.mobile.community.bean.PreferentialVolume;
import com.mobile.community.bean.PreferentialVolumeItem;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.circle.SendCreateOrderReq;
import com.mobile.community.bean.circle.SendGoodsReq;
import com.mobile.community.bean.circle.SendPreferentialVolumeReq;
import com.mobile.community.bean.fresh.DeliveryTimeRes;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.bean.fresh.FreshAddressReq;
import com.mobile.community.bean.fresh.FreshAddressRes;
import com.mobile.community.bean.fresh.GoodsPriceRes;
import com.mobile.community.bean.fresh.OrderPriceReq;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardMyCardRes;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.event.UpdateShpCartByPayment;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.EditUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MoneyFormatUtil;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.fresh.delivery.CommondityDetailsShopDeliveryPopup;
import com.mobile.community.widgets.membercard.MemberCardRecommendView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 生鲜确认订单，确认收货地址 1.前台展示商品信息 2.邮费价格 4.总价  3.确认收货人信息 validFlag : 有效标识( 0无效 1：有效)
 */

public class ConfirmOrderFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Broadcast action this fragment registers for in onCreate; the receiver reads an
     * "addressList" extra and may clear the current selection.
     */
    public static final String UPDATE_ADDRESSES = "update_addresses";

    /**
     * 去确认收货地址界面回调
     */
    public static final int CONFIRM_TAKE_DELIVERY = 256;
    /**
     * Addresses from the last address reply, kept in step with picker results and the update
     * broadcast; used to tell new addresses from known ones by addressId.
     */
    private List<FreshAddress> addresseslList = new ArrayList<FreshAddress>();
    /**
     * Items shown in the order list, rebuilt by addCommodityColumn; in the cart path they also
     * supply the seller id and SKU ids for the address and coupon requests.
     */
    private List<ShoppingItem> selectedShoppingItems = new ArrayList<ShoppingItem>();
    private TextView goodsPriceTextView;// 商品价格
    private TextView totalPaymentMoney = null;// 总支付金额
    private LinearLayout orderItemRelativeLayout = null;
    private RelativeLayout rlDeliveryAddress = null; // 收货地址
    private TextView tvDeliveryName = null;// 收货人名前
    private TextView tvTakeDeliveryAddress = null;
    private TextView tvDeliveryTelephone = null;
    /**
     * Address that commitOrder submits; null blocks submission and opening the ID-card editor.
     */
    private FreshAddress selectedAddress = null;
    private TextView submitOrderName = null;// 提交订单
    /**
     * Goods sent in the coupon, price and create-order requests, rebuilt from the displayed items
     * each time addCommodityColumn runs.
     */
    private List<SendGoodsReq> mGoodList = new ArrayList<SendGoodsReq>();// 上传请求参数
    private RelativeLayout rlUsePreferentialVolume = null;
    /** 选择优惠券回调 */
    public static final int PREFERENTIAL_VOLUME = 1;
    /**
     * Coupon currently applied; null makes the price request send coupon id -1 and the
     * create-order request send no coupon.
     */
    private PreferentialVolumeItem preferentialVolumeItem = null;
    private TextView notAvailableName = null;
    /**
     * Intent "state" extra, 0 when absent; 0 makes the order ask the server to clean the cart and
     * lowers the local cart count after ordering.
     */
    private int mState = -1;
    /**
     * Order number from the launching intent; non-null selects the existing-order path throughout
     * the class.
     */
    private String h5OrderNo = null;
    /**
     * Sent in the price request; set to 2 in onActivityCreated when the intent's "isScan" extra
     * equals "1".
     */
    private int sourceType = 1;// 1：订单商品确认收货 2：扫码商品确认收货
    private OrderDetails orderDetailsExternal = null;
    /**
     * Starts as the intent's order number and is replaced by the number returned in the price
     * reply, so the create-order request refers to the priced order.
     */
    private String orderNo;
    /** 订单备注 */
    InputEditText requestEditText = null;
    /**
     * Cached seller id; -1 means not yet resolved, see getSellerId.
     */
    private int sellerId = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_ADDRESSES);
        getActivity().registerReceiver(updateAddressReceiver, intentFilter);
        EventBus.getDefault().register(this);
    }
    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.confirm_order_fragment, null, false);
    }
    // 身份证信息view
    private LinearLayout idCardLayout;
    private TextView idCardTextView;
    private CommondityDetailsShopDeliveryPopup mTimeSelectPopup;
    private TextView mTextDeliveryTime;
    private CommodityDeliveryTime mDeliveryTime;
    private View mShopLayout;
    private TextView idCardTipTextView;
    private GoodsPriceRes mGoodsPriceRes;
    private LinearLayout memberCardLayout;
    private TextView shippingTextView;
    private EditText memberCardEditText;
    MemberCardRecommendView mMemberCardRecommendView;
    private LinearLayout llEditIDCard;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeadView();
        h5OrderNo = getActivity().getIntent().getStringExtra("orderNo");
        String isScan = getActivity().getIntent().getStringExtra("isScan");
        // Only the exact string "1" switches to the scan source type; a missing extra keeps type
        // 1.
        if(isScan!=null&&isScan.equals("1")){
            sourceType=2;
        }
        orderNo = h5OrderNo;
        mState = getActivity().getIntent().getIntExtra("state", 0);
        // Must run before the address request below: it fills selectedShoppingItems, from which
        // getSellerId and the SKU list are derived.
        setInitializeView();
        // Cart path asks for addresses directly; existing-order path first loads the order, whose
        // reply then requests addresses with the order's seller and SKUs.
        if (h5OrderNo == null) {
            addYJLGsonRequest2DefaultQueue(getFreshAddress(getSellerId(), createSkuListBySelectedShoppingItems()));
            startDefaultQueueRequests(true);
        } else {
            addYJLGsonRequest2DefaultQueue(getOrderDetail());
            startDefaultQueueRequests(true);
        }
    }
    /**
     * Resolves lazily and caches: cart path uses the first selected item's seller, order path the
     * loaded order's seller. While neither source is available it returns -1 without caching, so a
     * later call can still resolve it.
     */
    private int getSellerId() {
        if (sellerId == -1) {
            if (h5OrderNo == null) {
                if (selectedShoppingItems.size() > 0) {
                    sellerId = selectedShoppingItems.get(0).getSellerId();
                }
            } else if (orderDetailsExternal != null) {
                sellerId = orderDetailsExternal.getSellerId();
            }
        }
        return sellerId;
    }
    private void setInitializeView() {
        // A fresh list is made here; addCommodityColumn at the end of this method fills it from
        // the intent items.
        selectedShoppingItems = new ArrayList<ShoppingItem>();
        // 总支付金额
        totalPaymentMoney = (TextView) mContentView.findViewById(R.id.agree_payment_money);
        // 付款商品时列表
        orderItemRelativeLayout = (LinearLayout) mContentView.findViewById(R.id.ll_order_item);
        rlDeliveryAddress = (RelativeLayout) mContentView.findViewById(R.id.rl_delivery);
        rlDeliveryAddress.setOnClickListener(this);
        tvDeliveryName = (TextView) mContentView.findViewById(R.id.tv_delivery_name);
        tvTakeDeliveryAddress = (TextView) mContentView.findViewById(R.id.tv_take_delivery_address);
        tvDeliveryTelephone = (TextView) mContentView.findViewById(R.id.tv_delivery_telephone);
        submitOrderName = (TextView) mContentView.findViewById(R.id.submit_order_name);
        submitOrderName.setOnClickListener(this);
        rlUsePreferentialVolume = (RelativeLayout) mContentView.findViewById(R.id.rl_use_preferential_volume);
        rlUsePreferentialVolume.setOnClickListener(this);
        notAvailableName = (TextView) mContentView.findViewById(R.id.not_available_name);
        requestEditText = (InputEditText) mContentView.findViewById(R.id.fresh_editText_request);
        // Limits the order remark field to 500 characters.
        requestEditText.setCurrentMaxCount(500);
        shippingTextView = (TextView) mContentView.findViewById(R.id.comfir_order_shipping);
        // 商品总价格
        goodsPriceTextView = (TextView) mContentView.findViewById(R.id.comfir_order_price_total);
        idCardLayout = (LinearLayout) mContentView.findViewById(R.id.ll_order_id_card);
        llEditIDCard = (LinearLayout) mContentView.findViewById(R.id.ll_edit_id_card);
        llEditIDCard.setOnClickListener(this);

        // 身份证号信息view
        idCardTextView = (TextView) mContentView.findViewById(R.id.confirm_order_id_num);
        idCardTipTextView = (TextView) mContentView.findViewById(R.id.tv_order_id_card_tips);
        memberCardEditText = (EditText) mContentView.findViewById(R.id.confirm_order_membercard_pay);
        // Price-style input for the amount to pay from the member card balance; the watcher added
        // next caps it and refreshes the total.
        EditUtil.setPricePoint(memberCardEditText);
        setMemberCardPayListener();
        memberCardLayout = (LinearLayout) mContentView.findViewById(R.id.ll_order_member_balance);
        mMemberCardRecommendView = (MemberCardRecommendView) mContentView.findViewById(R.id.confirm_order_membercard);
        mShopLayout = getView(R.id.ll_delivery_shop);
        mTextDeliveryTime = (TextView) getView(R.id.tv_delivery_shop_time);
        mShopLayout.setOnClickListener(this);
        // Created eagerly; onResponseSuccess and onClick recreate it only if it is null.
        mTimeSelectPopup = getDeleveryTimeSelectPopup(mTextDeliveryTime);
        // Cart items passed by the caller; an absent extra becomes an empty list so the order list
        // is just cleared.
        ArrayList<ShoppingItem> list = getActivity().getIntent().getParcelableArrayListExtra("pitchOnCommodity");
        if (list == null) {
            list = new ArrayList<ShoppingItem>();
        }
        // Provisional goods total for the cart path, shown until the price reply overwrites it.
        // Example: items at 3.5 × 2 and 1.2 × 1 give 8.2.
        if (h5OrderNo == null) {
            double goodsPrice = 0;
            for (ShoppingItem item : list) {
                goodsPrice += item.getRatePrice() * item.getNum();
            }
            goodsPriceTextView.setText("¥" + MoneyFormatUtil.format2Bit(String.valueOf(goodsPrice)));
        }
        addCommodityColumn(list);

    }
    /**
     * Collects each selected item's SKU id in list order; an empty selection gives an empty list.
     */
    private ArrayList<Integer> createSkuListBySelectedShoppingItems(){
        ArrayList<Integer> tempSkus=new ArrayList<Integer>();
        if(selectedShoppingItems!=null){
            for(ShoppingItem temp : selectedShoppingItems){
                tempSkus.add(temp.getSkuId());
            }
        }
        return tempSkus;
    }
    /**
     * Loads the existing order by orderNo; the reply is parsed from "data.infos" and is told apart
     * from the create-order reply by its tag.
     */
    private YJLGsonRequest<OrderDetails> getOrderDetail() {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("orderNo", orderNo);
        YJLGsonRequest<OrderDetails> gsonRequest = new YJLGsonRequest<OrderDetails>(
                "eshop.OrderService.orderDetail", params, OrderDetails.class, this);
        gsonRequest.setParserKey("data.infos");
        return gsonRequest;
    }

    /**
     * Requests the addresses usable for this seller and set of SKUs; the reply is parsed from the
     * "data" node.
     */
    private YJLGsonRequest<FreshAddressRes> getFreshAddress(int sellerId,List<Integer> mSkuIds) {
        FreshAddressReq freshAddressReq = new FreshAddressReq();
        freshAddressReq.setSellerId(sellerId);
        freshAddressReq.setSkuIds(mSkuIds);
        YJLGsonRequest<FreshAddressRes> gsonRequest = new YJLGsonRequest<FreshAddressRes>(
                freshAddressReq.getMethodFromChild(), freshAddressReq, FreshAddressRes.class, this);
        gsonRequest.setParserKey("data");
        return gsonRequest;
    }

    /**
     * The back button in the title bar finishes the host activity; the right button does nothing.
     */
    private void setHeadView() {
        mHeadLayout.setTitleText(R.string.sx_confirm_order);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
            }

            @Override
            public void onBackClickListener() {

                getActivity().finish();
            }
        });
    }

    @Override
    public void onResponseSuccess(Object responseObj, boolean fromCache, Object tag, Object extra) {
        super.onResponseSuccess(responseObj, fromCache, tag, extra);
        if (responseObj instanceof OrderDetails && String.valueOf(tag).contains("eshop.OrderService.orderDetail")) {
            orderDetailsExternal = (OrderDetails) responseObj;

            goodsPriceTextView.setText("¥" + MoneyFormatUtil.changeLongPenney2DoubleYuan(orderDetailsExternal.getTotalPriceInt()));
            /**设置优惠券的显示状态*/
            showCouponInfo2Views();
            // The order's goods replace the request goods so the coupon and price requests that
            // follow carry them.
            mGoodList.clear();
            mGoodList.addAll(orderDetailsExternal.getGoods());
            addRequst2RunningQueue(getFreshAddress(orderDetailsExternal.getSellerId(),orderDetailsExternal.getMyItemSkus()));
        } else if (responseObj instanceof FreshAddressRes) {
            FreshAddressRes freshAddressRes = (FreshAddressRes) responseObj;
            addresseslList.clear();
            if (freshAddressRes.getInfos() != null) {
                addresseslList.addAll(freshAddressRes.getInfos());
                // Picks the first address whose validFlag is 1; if none is valid, the selection
                // and the address fields keep their earlier values.
                for (int i = 0; i < addresseslList.size(); i++) {
                    if (addresseslList.get(i).getValidFlag() == 1) {
                        setAddress(addresseslList.get(i));// 设置默认地址
                        selectedAddress = addresseslList.get(i);
                        break;
                    }
                }
            }
            // Coupons are searched in the cart path, or for an existing order whose
            // queryCouponsFlag is 1; otherwise the order's own coupon, shown from the order
            // detail, is kept and pricing runs directly.
            if(h5OrderNo==null||(orderDetailsExternal!=null&&orderDetailsExternal.getQueryCouponsFlag()==1)){
                addRequst2RunningQueue(getCounponData());
            }else{
                addRequst2RunningQueue(getGoodsPrice());
            }
        } else if (String.valueOf(tag).contains("eshop.CouponsService.findCoupons")) {// 优惠券
            PreferentialVolume preferentialVolumeRes = (PreferentialVolume) responseObj;
            if (preferentialVolumeRes != null && !CollectionUtils.isNullOrEmpty(preferentialVolumeRes.getInfos())) {
                // Applies the first coupon returned; with no coupon the label shows the
                // none-available text and the price request sends -1.
                preferentialVolumeItem = preferentialVolumeRes.getInfos().get(0);
                notAvailableName.setText(preferentialVolumeItem.getBatchName());
                notAvailableName.setVisibility(View.VISIBLE);
            } else {
                notAvailableName.setText("无可用");
                notAvailableName.setVisibility(View.VISIBLE);
            }
            addRequst2RunningQueue(getGoodsPrice());
        } else if (responseObj instanceof GoodsPriceRes) {// 商品价格计算
            mGoodsPriceRes = (GoodsPriceRes) responseObj;
            // Later create-order requests use the order number from this reply.
            orderNo = mGoodsPriceRes.getOrderNo();
            setTotalPayMoney(mGoodsPriceRes);
            // 需要身份证时显示身份证信息
            boolean isShowIDCard = mGoodsPriceRes.isNeedIdcard();
            idCardLayout.setVisibility(isShowIDCard ? View.VISIBLE : View.GONE);
            // Rebuilding the list from the priced items also rebuilds mGoodList, so submission
            // sends the goods as priced.
            addCommodityColumn(mGoodsPriceRes.getItems());
            // Re-applies the selected address so its ID-card number and image keys are shown again
            // after the reply.
            setAddress(selectedAddress);
            // The member card request needs the seller uid from this reply, so it can only be
            // queued here.
            addRequst2RunningQueue(getMyCardRequest(String.valueOf(getSellerUid())));
            List<DeliveryTimeRes> times = mGoodsPriceRes.getTimes();
            // With delivery times the delivery-time row is shown and preselected from the
            // transport time given by the server; without them the row is hidden, which also turns
            // off the check in verifyDeliveryTime.
            if (times != null && times.size() > 0) {
                mShopLayout.setVisibility(View.VISIBLE);
                if (mTimeSelectPopup == null) {
                    mTimeSelectPopup = getDeleveryTimeSelectPopup(mTextDeliveryTime);
                }
                mTimeSelectPopup.setDeliveryTime(times, mGoodsPriceRes.getTransportTime());
                // mDeliveryTime is the time shown to the user; verifyDeliveryTime compares it with
                // the popup's current choice.
                mDeliveryTime = mTimeSelectPopup.getCurSelectTime();
                mTextDeliveryTime.setText(getDeliveryTimeString(mDeliveryTime));
            } else {
                mShopLayout.setVisibility(View.GONE);
            }
        } else if (responseObj instanceof MemberCardMyCardRes) {
            MemberCardMyCardRes res = (MemberCardMyCardRes) responseObj;
            // Receive status 2 hides both the card recommendation and the balance input.
            if (res.getInfos().getReceiveStatus() == 2) {
                mMemberCardRecommendView.setVisibility(View.GONE);
                memberCardLayout.setVisibility(View.GONE);
            } else {
                mMemberCardRecommendView.setVisibility(View.VISIBLE);
                memberCardLayout.setVisibility(View.VISIBLE);
                mMemberCardRecommendView.setMemberCard(res.getInfos());
                mMemberCardRecommendView.setSellerType(2);
            }
            // Balances are in hundredths: charge 1500 plus gift 500 gives 2000, shown in the hint
            // as 20.
            int sumBalance = res.getInfos().getRemainGiveAmount() + res.getInfos().getRemainChargeAmount();
            memberCardEditText.setHint("卡内余额" + MoneyFormatUtil.format2BitIfNeed(sumBalance / 100d) + "元");
            // Recomputed because the balance row's visibility may have changed, which decides
            // whether a deduction is subtracted.
            setTotalPayMoney(mGoodsPriceRes);
        } else if (responseObj instanceof OrderDetails && String.valueOf(tag).contains("eshop.OrderService.completeOrderNew")) {
            OrderDetails order = (OrderDetails) responseObj;
            // Notifies cart listeners through EventBus and through the "shopping_cart" broadcast
            // below.
            EventBus.getDefault().post(new UpdateShpCartByPayment());
            if (mState == 0) {
                // Only orders started from the cart (state 0) lower the cached cart count, by the
                // number of goods entries sent.
                ShoppingCartCommodity.getInstance().deleteGoodNumber(mGoodList.size());
            }
            Intent inten = new Intent("shopping_cart");
            getActivity().sendBroadcast(inten);
            // Status 1 means the order needs no further payment, so the screen just closes; any
            // other status opens the payment screen with the order's payment fields.
            if (order.getStatusInt() == 1) {
                toastSuccess("购买成功");
                EventBus.getDefault().post("treat_payment_sucess");
                getActivity().finish();
            } else {

                Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(), order.getOrderNo(),
                        Long.valueOf(order.getPayPrice()), order.getAppId(), order.getBeneficiaryUid(), order.getRandomCode(),
                        order.getCallBackUrl(), order.getGoodsDes(), order.getGoodsTitle(), order.getDisablePayway(),
                        order.getSerialNumber(), 1, 1);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else if (String.valueOf(tag).contains("base.QiniuService.getToken")) {
            QiNiuUploadRes qiNiuUploadRes = (QiNiuUploadRes) responseObj;
            List<String> qiniuImageNames = qiNiuUploadRes.getQiniuImageNames();
            if (qiniuImageNames == null || qiniuImageNames.isEmpty()) {
                toastError("上传身份证图片失败");
                return;
            }
            // 如果qiniuImageNames size大小为1,则只上传了src1和src2中的一张,如果大小为2，则两张都上传了
            int size = qiniuImageNames.size();
            // With one name, uploadingCardImage1 tells which image was uploaded; with two, the
            // order follows the upload list, first image then second.
            if (size == 1) {
                String qiniuName1 = qiniuImageNames.get(0);
                if (uploadingCardImage1) {// 如果上传的是src1,则设置src1的图片key
                    cardImageKey1 = qiniuName1;
                } else {
                    cardImageKey2 = qiniuName1;
                }

            } else if (size == 2) {
                cardImageKey1 = qiniuImageNames.get(0);
                cardImageKey2 = qiniuImageNames.get(1);
            }
        }
    }

    /**
     * 设置优惠券信息到View
     */
    public void showCouponInfo2Views(){
        // Existing-order path: shows the coupon attached to the loaded order and applies it to
        // later price requests, or shows the none-available text.
        if(orderDetailsExternal!=null&&orderDetailsExternal.getCoupons()!=null){
            preferentialVolumeItem = orderDetailsExternal.getCoupons();
            notAvailableName.setText(preferentialVolumeItem.getBatchName());
            notAvailableName.setVisibility(View.VISIBLE);
        }else{
            notAvailableName.setText("无可用");
            notAvailableName.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 请求运费，总价格
     */
    public YJLGsonRequest<GoodsPriceRes> getGoodsPrice() {
        // Builds the price request: coupon id or -1, source type, seller, order number and the
        // current goods. In the existing-order path it reads orderDetailsExternal, so it is only
        // reached after the order detail has loaded.
        OrderPriceReq orderPriceReq = new OrderPriceReq();
        if (preferentialVolumeItem != null) {
            orderPriceReq.setCouponsId(preferentialVolumeItem.getCouponsId());// 优惠卷
        } else {
            orderPriceReq.setCouponsId(-1);
        }
        orderPriceReq.setSourceType(sourceType);
        if (TextUtils.isEmpty(h5OrderNo)) {
            orderPriceReq.setSellerId(getSellerId());
        } else {
            orderPriceReq.setSellerId(orderDetailsExternal.getSellerId());
            orderPriceReq.setGoods(orderDetailsExternal.getGoods());
        }
        orderPriceReq.setOrderNo(orderNo);
        // The goods sent are the current mGoodList, which at this point holds the order's goods or
        // the displayed cart items.
        orderPriceReq.setGoods(mGoodList);
        YJLGsonRequest<GoodsPriceRes> gsonRequest = new YJLGsonRequest<GoodsPriceRes>(
                orderPriceReq.getMethodFromChild(), orderPriceReq, GoodsPriceRes.class, this);
        // Reply parsed from "data.infos"; its handler sets totals, goods, ID-card and
        // delivery-time state.
        gsonRequest.setParserKey("data.infos");
        return gsonRequest;
    }

    /**
     * Clears and redraws the order item rows, then rebuilds selectedShoppingItems and mGoodList
     * from the given list. Null entries are skipped both on screen and in mGoodList; a null list
     * empties everything.
     */
    private void addCommodityColumn(List<ShoppingItem> commodityList) {
        orderItemRelativeLayout.removeAllViews();
        selectedShoppingItems.clear();
        mGoodList.clear();
        if (commodityList != null) {
            selectedShoppingItems.addAll(commodityList);
        }
        LogUtils.e("selectedShoppingItems size "+selectedShoppingItems.size());
        for (int i = 0; i < selectedShoppingItems.size(); i++) {
            if (selectedShoppingItems.get(i) == null) {
                continue;
            }
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.my_order_item_sub_item, null);
            CircleImageView orderTitleIcon = (CircleImageView) itemView.findViewById(R.id.order_commodity_icon);
            TextView orderTitle = (TextView) itemView.findViewById(R.id.order_commodity_name);
            TextView orderTitleLabel = (TextView) itemView.findViewById(R.id.order_commodity_number);
            TextView splitLine = (TextView) itemView.findViewById(R.id.currency_item_btn_two);
            splitLine.setVisibility(View.GONE);
            TextView orderTitlePrice = (TextView) itemView.findViewById(R.id.order_commodity_number_price);
            orderTitlePrice.setVisibility(View.VISIBLE);
            TextView orderTitlePriceLabel = (TextView) itemView.findViewById(R.id.order_commodity_number_price_t);
            TextView orderSku = (TextView) itemView.findViewById(R.id.order_commodity_sku);
            if (TextUtils.isEmpty(selectedShoppingItems.get(i).getSkuStr())) {
                orderSku.setVisibility(View.GONE);
            } else {
                orderSku.setText("规格:" + selectedShoppingItems.get(i).getSkuStr());
            }
            orderTitlePriceLabel.setVisibility(View.VISIBLE);
            YjlImageLoader.getInstance().displayImage(selectedShoppingItems.get(i).getImageUrl(), orderTitleIcon,
                    YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_gray_corner,
                            R.drawable.default_gray_corner, R.drawable.default_gray_corner));
            orderTitle.setText(selectedShoppingItems.get(i).getGoodsName());
            orderTitleLabel.setText(selectedShoppingItems.get(i).getNum() + "");
            orderTitlePrice.setText("¥"
                    + MoneyFormatUtil.format2Bit(selectedShoppingItems.get(i).getPrice()));
            orderItemRelativeLayout.addView(itemView);
            // Each displayed item adds one goods entry with its quantity, SKU id and goods id.
            SendGoodsReq goodsReq = new SendGoodsReq();
            goodsReq.setNum(selectedShoppingItems.get(i).getNum());
            goodsReq.setSkuId(selectedShoppingItems.get(i).getSkuId());
            goodsReq.setGoodsId(selectedShoppingItems.get(i).getGoodsId());
            mGoodList.add(goodsReq);
        }
    }

    /** 设置默认收货地址 */
    private void setAddress(FreshAddress address) {
        // Null leaves the fields untouched. The address's ID-card image keys replace the current
        // ones, so commitOrder checks the chosen address's images.
        if (address != null) {
            tvDeliveryName.setText(address.getReciveName());
            tvTakeDeliveryAddress.setText(address.getFullAddress());
            tvDeliveryTelephone.setText(address.getPhone());
            idCardTextView.setText(address.getIdcardNo());
            cardImageKey1 = address.getCardImage1();
            cardImageKey2 = address.getCardImage2();
        }
    }

    /**
     * Clears the selection and the displayed fields, so commitOrder then asks for an address
     * again.
     */
    private void initNullAddress() {
        selectedAddress = null;
        tvDeliveryName.setText("");
        tvTakeDeliveryAddress.setText("");
        tvDeliveryTelephone.setText("");
        idCardTextView.setText("");
    }

    /**
     * Address row opens the address picker; the submit button validates and submits; the coupon
     * row opens the coupon picker; the delivery-time row shows the time popup; the ID-card row
     * opens the ID-card editor for the selected address.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_delivery) {// 点击收货地址去收货界面
            // -1 is passed when no address is selected yet.
            int addresseId = -1;
            if (selectedAddress != null) {
                addresseId = selectedAddress.getAddressId();
            }
            ArrayList<Integer> myItemSkus= new ArrayList<Integer>();
            if(h5OrderNo==null){
                if(selectedShoppingItems.size()>0){
                    myItemSkus = createSkuListBySelectedShoppingItems();
                }
            }else{
                myItemSkus = orderDetailsExternal.getMyItemSkus();
            }
            // Logistics type comes from the price reply, or 1 before pricing has returned.
            Intent intent = GoodsReceiptAddressActivity.getStartIntent(getActivity(), myItemSkus, getSellerId(), addresseId, mGoodsPriceRes != null ? mGoodsPriceRes.getLogisticsType() : 1);
            getActivity().startActivityForResult(intent, CONFIRM_TAKE_DELIVERY);

        } else if (v.getId() == R.id.submit_order_name) {// 提交预约订单
            commitOrder(false);
        } else if (v.getId() == R.id.rl_use_preferential_volume) {// 使用优惠卷
            // Coupons can be picked in the cart path when there are items, or for an existing
            // order whose queryCouponsFlag is 1; otherwise the tap does nothing.
            if (h5OrderNo == null) {
                if (this.selectedShoppingItems.size() > 0) {
                    Intent intent = PreferentialVolumeActivity.startActivity(getActivity(), getSellerId(), mGoodList, "可用优惠券");
                    getActivity().startActivityForResult(intent, PREFERENTIAL_VOLUME);
                }
            } else if(orderDetailsExternal!=null&&orderDetailsExternal.getQueryCouponsFlag()==1) {
                Intent intent = PreferentialVolumeActivity.startActivity(getActivity(), getSellerId(), mGoodList);
                getActivity().startActivityForResult(intent, PREFERENTIAL_VOLUME);
            }

        }else if(v.getId()==R.id.ll_delivery_shop){
            if(mTimeSelectPopup == null){
                mTimeSelectPopup = getDeleveryTimeSelectPopup(mTextDeliveryTime);
            }
            mTimeSelectPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL, 0, 0);
        }else if(v.getId()==R.id.ll_edit_id_card){
            // ID-card data is stored on the address, so an address must be chosen first.
            if(selectedAddress==null){
                ToastUtils.showShortToast(getActivity(),"请选择收货地址");
                return;
            }
            BindIDCardActivity.start(getActivity(),selectedAddress,0);
        }
    }

    /** 获取可用优惠券 */
    private YJLGsonRequest<PreferentialVolume> getCounponData() {
        // Searches coupons for the current goods and seller; the reply is matched by this service
        // name in onResponseSuccess.
        SendPreferentialVolumeReq sendPreferentialVolumeReq = new SendPreferentialVolumeReq();
        sendPreferentialVolumeReq.setGoods(mGoodList);
        sendPreferentialVolumeReq.setSellerId(getSellerId());
        YJLGsonRequest<PreferentialVolume> gsonRequest = new YJLGsonRequest<PreferentialVolume>(
                "eshop.CouponsService.findCoupons", sendPreferentialVolumeReq, PreferentialVolume.class, this);
        gsonRequest.setParserKey("data");
        return gsonRequest;
    }

    /**
     * 校验配送时间,配送时间有变化时提示用户确认
     */
    private boolean verifyDeliveryTime(){
        // Returns true when submission may go on. A prompt dialog returns false and, if confirmed,
        // calls commitOrder(true) to skip this check.
        if(mShopLayout.getVisibility() == View.VISIBLE) {
            if(TextUtils.isEmpty(mTextDeliveryTime.getText().toString())){
                ToastUtils.showShortToast(getActivity(), "请选择配送时间");
                return false;
            }
            // The popup's current choice may differ from the shown time, because setDeliveryTime
            // can move it when times are refreshed.
            final CommodityDeliveryTime time = this.mTimeSelectPopup.getCurSelectTime();
            if(time != null) {
                final String timeString = getDeliveryTimeString(time);
                if(!TextUtils.isEmpty(timeString)) {
                    boolean needPrompt = false;
                    String promptString = null;
                    // A next-day slot that the user did not pick by hand means today's slots are
                    // gone, so the user is warned.
                    if(timeString.startsWith("明天") && !mUserChooseDeliveryTime) {
                        needPrompt = true;
                        promptString = "今日配送时间已过\n您的商品预计" + timeString + "送达";
                    } else {
                        // Otherwise the user is warned when the popup's slot differs from the
                        // shown one; the wording depends on whether the shown slot was today.
                        needPrompt = mDeliveryTime.getStartMillis() != time.getStartMillis()
                                || mDeliveryTime.getEndMillis() != time.getEndMillis();
                        if(needPrompt) {
                            boolean sameDay = DateUtils.dayOffset(mDeliveryTime.getStartMillis()) == 0;
                            promptString = (sameDay ? "选择的" : "今日") + "配送时间已过\n您的商品预计" + timeString + "送达";
                        }
                    }
                    if(needPrompt) {
                        // Confirming adopts the popup's slot as the shown time and submits without
                        // checking again.
                        showDeliveryTimeWarningDialog(promptString,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTextDeliveryTime.setText(timeString);
                                mDeliveryTime = time;
                                commitOrder(true);
                            }
                        });
                        return false;
                    }
                    return true;
                }
            }
            // Reached when the popup has no selection or it formats to empty text.
            ToastUtils.showShortToast(getActivity(), "找不到可配送的时间");
            return false;
        }
        return true;
    }
    /**
     * Checks run in order: delivery time (unless already confirmed), address, then ID card when
     * the price reply requires it; the first failure shows a toast and stops.
     */
    private void commitOrder(boolean isConfirmed){
        if(!isConfirmed) {
            /**提交订单前先校验配送时间*/
            if(!verifyDeliveryTime()){
                return;
            }
        }
        if (selectedAddress == null) {
            ToastUtils.showShortToast(getActivity(), "请选择收货地址");
            return;
        }
        SendCreateOrderReq sendCreateOrderRequ = new SendCreateOrderReq();
        // When required, the ID number must pass StringUtils.isIDCard and both image keys must be
        // set.
        if (mGoodsPriceRes != null && mGoodsPriceRes.isNeedIdcard()) {
            final String trim = idCardTextView.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShortToast(getActivity(), "请编辑身份证信息");
                return;
            }
            if (!StringUtils.isIDCard(trim)) {
                ToastUtils.showShortToast(getActivity(), "身份证号格式不正确");
                return;
            }
            sendCreateOrderRequ.setIdcardNo(trim);// 设置身份证号码
            if (TextUtils.isEmpty(cardImageKey1) || TextUtils.isEmpty(cardImageKey2)) {
                ToastUtils.showShortToast(getActivity(), "请编辑身份证信息");
                return;
            }
            if (!cardImageKey1.contains("http://")) {
                sendCreateOrderRequ.setCardImage1(cardImageKey1);// 设置身份证正面图片
            }
            if (!cardImageKey2.contains("http://")) {
                sendCreateOrderRequ.setCardImage2(cardImageKey2);// 设置身份证反面图片
            }
        }
        /** 清空购物车标识 */
        if (h5OrderNo == null) {
            // The clean flag is set only in the cart path: 1 for cart orders (state 0), 0
            // otherwise.
            if (mState == 0) {
                sendCreateOrderRequ.setCleanFlag(1);
            } else {
                sendCreateOrderRequ.setCleanFlag(0);
            }
        }
        sendCreateOrderRequ.setSellerId(getSellerId());
        sendCreateOrderRequ.setAddressId(selectedAddress.getAddressId());
        sendCreateOrderRequ.setGoods(mGoodList);
        sendCreateOrderRequ.setOrderNo(orderNo);
        sendCreateOrderRequ.setRemk(requestEditText.getText().toString().trim());
        if (preferentialVolumeItem != null) {
            sendCreateOrderRequ.setCoupons(preferentialVolumeItem); // 优惠券不为空的话
        }
        // The member card amount is converted with MoneyUtils.parseToPenny and sent as the card
        // deduction.
        int deleteBalance = MoneyUtils.parseToPenny(memberCardEditText.getText().toString().trim());
        sendCreateOrderRequ.setCardDeduction(deleteBalance);
        YJLGsonRequest<OrderDetails> releasePhone = new YJLGsonRequest<OrderDetails>(
                "eshop.OrderService.completeOrderNew", sendCreateOrderRequ, OrderDetails.class, this);
        releasePhone.setParserKey("data.infos");
        releasePhone.setRequestToPost();
        // The same "commint" tag must be used to queue and to start the request; the reply is
        // handled in the completeOrderNew branch.
        addYJLGsonRequest2QueueByTag(releasePhone, "commint", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "commint");
    }
    /**
     * Request code checked in onActivityResult for the ID-card edit result.
     */
    private static final int REQ_CODE_MODIFY_ADDRESS = 0;
    private String cardImageKey1;
    private String cardImageKey2;
    /**
     * Whether the pending upload includes the first image; used to map a one-name upload reply.
     */
    private boolean uploadingCardImage1;
    /**
     * Handles OK results only: a chosen address, a chosen coupon (which reprices), or edited
     * ID-card data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CONFIRM_TAKE_DELIVERY) {
                // A picked address not yet in the list by addressId is appended; either way it
                // becomes the selection and is shown. The price is not requested again here.
                FreshAddress item = data.getParcelableExtra("addresseslList");
                if (item != null) {
                    boolean isNew = true;
                    for (FreshAddress address : addresseslList) {
                        if (item.getAddressId() == address.getAddressId()) {
                            isNew = false;// 表示为之前存在集合中的地址
                        }
                    }
                    if (isNew) {
                        addresseslList.add(item);
                    }
                    selectedAddress = item;
                    setAddress(item);
                }
            } else if (requestCode == PREFERENTIAL_VOLUME) {
                // A result without a coupon sets the coupon to null, so the repricing sends -1
                // while the label keeps its last text.
                preferentialVolumeItem = data.getParcelableExtra("preferentialVolumeItem");
                if (preferentialVolumeItem != null) {
                    notAvailableName.setText(preferentialVolumeItem.getBatchName());
                    notAvailableName.setVisibility(View.VISIBLE);
                }
                // 运费、商品价
                addYJLGsonRequest2QueueByTag(getGoodsPrice(), "getGoodsPrice",
                        LoadingUiType.DIALOG_ALL);
                startQueueRequests(true, "getGoodsPrice");
            } else if (requestCode == REQ_CODE_MODIFY_ADDRESS) {// 身份证信息更新
                // Reads the ID number and both image sources and stores them on the selected
                // address; this branch expects selectedAddress and both image extras to be
                // non-null.
                String idCardNo = data.getStringExtra("idCardNo");
                idCardTextView.setText(idCardNo);
                String src1 = data.getStringExtra("cardImage1");
                String src2 = data.getStringExtra("cardImage2");
                boolean uploadPic1 = false;
                boolean uploadPic2 = false;
                if (src1.contains("http://")) {// 如果是网络图片
                    cardImageKey1 = src1;
                } else if (!src1.equals(selectedAddress.getCardImage1())) {// 非imagekey表示需要上传
                    uploadPic1 = true;
                }
                if (src2.contains("http://")) {// 如果是网络图片
                    cardImageKey2 = src2;
                } else if (!src2.equals(selectedAddress.getCardImage2())) {// 非imagekey表示需要上传
                    uploadPic2 = true;
                }
                // 更新本地地址
                selectedAddress.setIdcardNo(idCardNo);
                selectedAddress.setCardImage1(src1);
                selectedAddress.setCardImage2(src2);
                // Uploads only the images flagged above; the returned names set the keys in
                // onResponseSuccess.
                uploadIDCardPic(src1, src2, uploadPic1, uploadPic2);
            }
        }
    }

    /**
     * 上传身份证图片
     */
    private void uploadIDCardPic(String src1, String src2, boolean uploadPic1, boolean uploadPic2) {
        // 都不需要上传图片
        if (!uploadPic1 && !uploadPic2) {
            return;
        }
        // Example: only the second image changed, so the list holds just src2 and this flag is
        // false, so the single returned name becomes cardImageKey2.
        uploadingCardImage1 = uploadPic1;
        List<String> fileImagePath = new ArrayList<String>();
        if(uploadPic1) {
            fileImagePath.add(src1);
        }
        if(uploadPic2) {
            fileImagePath.add(src2);
        }
        // 需要上传身份证图片
        QiNiuUploadReq qiNiuUploadReq = new QiNiuUploadReq();
        YJLGsonRequest<QiNiuUploadRes> qiNiuRequest = new YJLGsonRequest<QiNiuUploadRes>(
                "base.QiniuService.getToken", qiNiuUploadReq, QiNiuUploadRes.class, this, fileImagePath);
        qiNiuRequest.setParserKey("data.infos");
        addYJLGsonRequest2DefaultQueue(qiNiuRequest);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * Asks for the member card info for this seller uid with seller type 2.
     */
    private YJLGsonRequest<MemberCardMyCardRes> getMyCardRequest(String sellerUid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sellerUid", sellerUid);
        map.put("sellerType", 2);
        return new YJLGsonRequest<MemberCardMyCardRes>("Business.MscTradeServer.sellerIndexMsc", map, MemberCardMyCardRes.class, this);
    }

    /**
     * Empty until a price reply has arrived.
     */
    private String getSellerUid() {
        return mGoodsPriceRes != null ? mGoodsPriceRes.getSellerUid() : "";
    }

    /**
     * Any String posted on the default EventBus, including the one this class posts after a
     * purchase, reloads the member card info silently.
     */
    public void onEvent(String result) {
        addYJLGsonRequest2QueueByTag(getMyCardRequest(String.valueOf(getSellerUid())), "memberCard",
                BaseNewFragment.LoadingUiType.SILENCE);
        startQueueRequests(true, "memberCard");
    }

    /**
     * Keeps the selection in step with an address list edited elsewhere: a null or empty list, or
     * one without the selected addressId, clears the selection. With no current selection the new
     * list is just stored.
     */
    private BroadcastReceiver updateAddressReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (UPDATE_ADDRESSES.equals(intent.getAction())) {
                ArrayList<FreshAddress> addresseslList = intent.getParcelableArrayListExtra("addressList");
                if (addresseslList != null) {
                    ConfirmOrderFragment.this.addresseslList = addresseslList;
                    if (ConfirmOrderFragment.this.addresseslList.size() != 0) {
                        if (selectedAddress == null) {// 为空则表示之前没有设置过
                            return;
                        }
                        boolean isAreadyExit = false;
                        for (FreshAddress address : ConfirmOrderFragment.this.addresseslList) {
                            if (address.getAddressId() == selectedAddress.getAddressId()) {
                                isAreadyExit = true;// 表示为之前存在集合中的地址
                                break;
                            }
                        }
                        if (!isAreadyExit) {
                            initNullAddress();
                        }
                    } else {
                        initNullAddress();
                    }
                } else {
                    initNullAddress();
                }

            }

        }
    };
    private void setTotalPayMoney(GoodsPriceRes goodsPriceRes) {

        // All amounts are in hundredths. Example: total 5000 and card input 10 give 5000 − 1000 =
        // 4000, shown as 40.00.
        int totalPrice = goodsPriceRes.getTotalPrice();

        /** 使用会员卡余额时需要减去抵扣金额 */
        if (memberCardLayout.isShown()) {
            // The deduction is only subtracted while the balance row is on screen.
            String deductionBalanceStr = memberCardEditText.getText().toString().trim();
            int deductionBalanceInt = MoneyUtils.parseToPenny(deductionBalanceStr);
            totalPrice = totalPrice - deductionBalanceInt;
        }
        // 商品价格
        goodsPriceTextView.setText("¥" + MoneyFormatUtil.format2Bit(MoneyFormatUtil.changeLongPenney2DoubleYuan(goodsPriceRes.getOrderPrice())));
        // 运费
        shippingTextView.setText("+¥" + MoneyFormatUtil.format2Bit(goodsPriceRes.getCarriage() / 100f));
        // 应付总金额
        totalPaymentMoney.setText("¥" + MoneyFormatUtil.format2Bit(MoneyFormatUtil.changeLongPenney2DoubleYuan(totalPrice)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateAddressReceiver != null) {
            getActivity().unregisterReceiver(updateAddressReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化余额Edit Listener
     */
    private void setMemberCardPayListener() {
        // Keeps the card amount within limits after each edit, then refreshes the total.
        memberCardEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 不能高于订单需要支付的金额,不能大于卡内余额 取最小最接近订单需要支付的金额的值,而且能够满足用户输入值要求
                 */
                MemberCard memberCard = mMemberCardRecommendView.getmMemberCard();
                // Does nothing until the recommend view holds a card; a card is only set after a
                // price reply, so mGoodsPriceRes is available here.
                if (memberCard != null) {
                    int sumBalance = memberCard.getRemainChargeAmount();
                    int orderPrice = mGoodsPriceRes.getTotalPrice();
                    float inputMoneyFloat = MoneyFormatUtil.parser2Float(memberCardEditText.getText().toString()) * 100;
                    // The cap is the lower of the remaining charged amount and the order total;
                    // the gift balance shown in the hint is not counted.
                    int maxBalance = Math.min(sumBalance, orderPrice);
                    // Example: charge balance 3000, order 2500, input 30 gives 3000 > 2500, so the
                    // text becomes 25. That setText runs this watcher again, and since 2500 is not
                    // above the cap it stops.
                    if (inputMoneyFloat > maxBalance) {
                        memberCardEditText.setText(MoneyFormatUtil.format2BitIfNeed(maxBalance / 100d));
                    }
                    setTotalPayMoney(mGoodsPriceRes);
                }
            }
        });
    }

    /**
     * Confirming in the popup makes the chosen slot the shown time and marks it as the user's own
     * choice, which stops the next-day warning.
     */
    private CommondityDetailsShopDeliveryPopup getDeleveryTimeSelectPopup(final TextView mTextDeliveryTime) {
        final CommondityDetailsShopDeliveryPopup popup = new CommondityDetailsShopDeliveryPopup(getActivity());
        popup.setOnDeliveryTimePopupListener(new CommondityDetailsShopDeliveryPopup.OnDeliveryTimePopupListener() {

            @Override
            public void onOkClick(CommondityDetailsShopDeliveryPopup mPopup, CommodityDeliveryTime mCurSelectTime) {
                mDeliveryTime = mCurSelectTime;
                String deliveryTime = getDeliveryTimeString(mCurSelectTime);
                mTextDeliveryTime.setText(deliveryTime);
                mUserChooseDeliveryTime = true;
            }
        });
        return popup;
    }
    /**
     * Builds the shown delivery text: a day label, then start and end time joined by "-"; null
     * input gives null.
     */
    private String getDeliveryTimeString(CommodityDeliveryTime deliveryTime) {
        if(deliveryTime == null) {
            return null;
        }
        String day = null;
        // Day offset 1 gets the next-day label that verifyDeliveryTime checks for; 0 and any other
        // offset get the same-day label.
        switch(DateUtils.dayOffset(deliveryTime.getStartMillis())) {
            case 0:
                day = "今天";
                break;
            case 1:
                day = "明天";
                break;
            default:
                day = "今天";
                break;
        }
        return day + deliveryTime.getStartTime() + "-" + deliveryTime.getEndTime();
    }
    /**
     * Set only when the user confirms a slot in the popup.
     */
    private boolean mUserChooseDeliveryTime = false;
    /**
     * Dialog with continue and cancel buttons; only continue runs the given listener.
     */
    private void showDeliveryTimeWarningDialog(String message, View.OnClickListener okClickListener) {
        ResultDialog.createGreenButtonDialog(getActivity(), message, "继续购买","取消",
                true, okClickListener).show();
    }
}
