/*
 * Runs the goods purchase sheet. It reads a GoodsBuyDialogInfo from the launching intent and lists
 * the goods' specifications as tags, keeping exactly one selected. A quantity stepper is capped by
 * the selected spec's stock, and the total price is shown, calculated in fen. Which address panel
 * appears depends on whether the goods are delivered. Confirming sends
 * Linli.orderService.createOrder. Online payment opens the payment screen, while offline payment
 * closes the sheet at once. Both offline payment and a later "treat_payment_sucess" String event
 * on the EventBus close the activity and post a sticky GridShopBuySuccessEvent.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.gridshop.GridShopAddAddressActivity;
import com.mobile.community.bean.gridshop.CreateOrderRes;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.bean.gridshop.GoodsItem;
import com.mobile.community.bean.gridshop.GoodsSpecification;
import com.mobile.community.bean.gridshop.StoreAddress;
import com.mobile.community.event.GridShopBuySuccessEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.AddAndSubView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

/**
 * 购买商品选择的对话框
 */
public class GridShopBuyDialogFragment extends BaseNewFragment implements View.OnClickListener,
        AddAndSubView.OnNumChangeListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "GridShopBuyDialogFragment";
    private static final int REQUEST_CODE_SELECT_ADDRESS = 10;
    private TagFlowLayout mFlowLayout; // 商品参数列表
    private GoodsBuyDialogInfo mBuyDialogInfo; // 购物的一些配置信息
    private GoodsItem mGoodsItem; // 正在购买的商品Item
    private GoodsSpecification mGoodsSku; // 当前选择的商品规格（尺寸）

    private TextView mTotalPriceView; // 购买全部价格
    private TextView mNameView; // 商品名

    private View mServiceAddressLayout; // 服务地址layout
    private TextView mNotSupportAddressTip; // 不支持配送的地址提示

    private TextView mAddAddressBtn; // 添加收货地址
    private View mAddAddressLayout; // 添加收货地址layout
    private View mAddressLayout; // 收货地址layout
    private TextView mReceiveAddressView; // 收货地址
    private TextView mChangeAddressView; // 更换收货地址
    private TextView mServiceAddressView; // 服务地址

    private AddAndSubView mAddAndSubView; // 购买数量
    /**
     * Starts at 1, then follows the stepper through onNumChange, and is sent as the order
     * quantity.
     */
    private int mBuyNum = 1; // 当前选择的购买数量

    /**
     * Held in fen; for example, 5997 is displayed as 59.97.
     */
    private int mTotalPrice; // 总价格，单位：分
    private RadioGroup mPayGroup;
    private RadioButton mPayOnline;
    private RadioButton mPayOffline;
    private boolean isPayOnline = true; // 是否是线上支付
    /**
     * The "00" pattern pads the fen part to two digits, so 5 fen is shown as "05".
     */
    private DecimalFormat mPriceFormat = new DecimalFormat("00");

    public static GridShopBuyDialogFragment newInstance(Intent intent) {
        GridShopBuyDialogFragment fragment = new GridShopBuyDialogFragment();
        // The launching intent is converted into fragment arguments, so the fragment is built only
        // through this factory with an intent holding "goods_dialog_info".
        fragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
        return fragment;
    }

    @Override
    protected void initIntentParam(Intent inIntent) {
        super.initIntentParam(inIntent);
        // The "goods_dialog_info" extra is required: without it, the next line fails on null.
        mBuyDialogInfo = (GoodsBuyDialogInfo) inIntent.getSerializableExtra("goods_dialog_info");
        mGoodsItem = mBuyDialogInfo.getGoodsItem();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.grid_shop_bug_dialog_fragment;
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mTotalPriceView = (TextView) getView(R.id.gs_buy_total_price);
        mNameView = (TextView) getView(R.id.gs_buy_name);
        mAddAddressLayout = getView(R.id.gs_buy_add_address_layout);
        mAddressLayout = getView(R.id.gs_buy_address_layout);
        mReceiveAddressView = (TextView) getView(R.id.gs_buy_receive_address);
        mChangeAddressView = (TextView) getView(R.id.gs_buy_change_address);
        mServiceAddressView = (TextView) getView(R.id.gs_buy_service_address);
        mNotSupportAddressTip = (TextView) getView(R.id.gs_buy_not_support_address_tip);
        mServiceAddressLayout = getView(R.id.gs_buy_service_address_layout);
        mAddAddressBtn = (TextView) getView(R.id.add_address_btn);
        getView(R.id.close).setOnClickListener(this);
        getView(R.id.gs_buy_confirm).setOnClickListener(this);


        mAddAndSubView = (AddAndSubView) mContentView.findViewById(R.id.gs_buy_add_and_sub_view);
        mAddAndSubView.setButtonBgResource(R.drawable.add_commodity_bg, R.drawable.minus_commodity_bg);
        mAddAndSubView.setOnNumChangeListener(this);

        // The text field is disabled, so the quantity changes only through the add and subtract
        // buttons, which respect the max value set per spec.
        mAddAndSubView.getEditText().setEnabled(false);

        mPayGroup = (RadioGroup) getView(R.id.gs_buy_pay_group);
        mPayOnline = (RadioButton) getView(R.id.gs_buy_pay_online);
        mPayOffline = (RadioButton) getView(R.id.gs_buy_pay_online);
        mFlowLayout = (TagFlowLayout) getView(R.id.gs_buy_skus_layout);

        mPayOnline.setChecked(isPayOnline);
        mPayGroup.setOnCheckedChangeListener(this);

        // Each specification becomes one tag, showing its sku text in an inflated goods_sku_buy_tv
        // view.
        mFlowLayout.setAdapter(new TagAdapter<GoodsSpecification>(mGoodsItem.getSpecifications()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecification goodsSpecification) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_sku_buy_tv, parent, false);
                tv.setText(goodsSpecification.getSku());
                return tv;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.d(TAG, "onSelected: " + selectPosSet.size());
                // 手动保持选一个的状态
                if (selectPosSet.size() == 0) {
                    mFlowLayout.setSelect(0);
                } else {
                    Integer index = selectPosSet.iterator().next();
                    // The spec is stored before the stepper is reset, so a num-change callback
                    // from setNum would price the new spec.
                    mGoodsSku = mGoodsItem.getSpecifications().get(index);
                    // Switching spec restarts the quantity at 1 and caps it at that spec's
                    // storeCount, so a larger count from the previous spec cannot carry over.
                    mAddAndSubView.setNum(1);
                    mAddAndSubView.setMaxValue(mGoodsSku.getStoreCount());
                }
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtils.d(TAG, "onTagClick: " + position);
                return false;
            }
        });

        // The sheet starts with the first spec selected, the same default the select listener
        // restores.
        mFlowLayout.setSelect(0);

        getView(R.id.gs_buy_confirm).setOnClickListener(this);
        mChangeAddressView.setOnClickListener(this);
        mAddAddressLayout.setOnClickListener(this);

        mNameView.setText(mGoodsItem.getName());

        // A receive address with an id above 0 shows the address panel; otherwise the add-address
        // prompt is shown.
        if (mBuyDialogInfo.getReciveAddress() != null && mBuyDialogInfo.getReciveAddress().getId() > 0) {
            mAddAddressLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.VISIBLE);
        } else {
            mAddAddressLayout.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.GONE);
        }
        mServiceAddressLayout.setVisibility(View.GONE);

        // 如果不支持配送
        if (mGoodsItem.getIsSupportDistribution() == 0) {
            mAddAddressLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mServiceAddressLayout.setVisibility(View.VISIBLE);
            mNotSupportAddressTip.setVisibility(View.VISIBLE);
            mServiceAddressView.setText("服务地址：" + mBuyDialogInfo.getProvincesAddress());
        }

        // The address text is filled even when its panel is hidden, and a null address leaves it
        // unchanged.
        updateReceiveAddressView(mBuyDialogInfo.getReciveAddress());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gs_buy_add_address_layout) {
            // Both adding and changing open the same picker for the service community; its result
            // comes back through onActivityResult under REQUEST_CODE_SELECT_ADDRESS.
            GridShopAddAddressActivity.startForResult(this, mBuyDialogInfo.getServiceCommuity(), REQUEST_CODE_SELECT_ADDRESS);
        } else if (id == R.id.gs_buy_change_address) {
            GridShopAddAddressActivity.startForResult(this, mBuyDialogInfo.getServiceCommuity(), REQUEST_CODE_SELECT_ADDRESS);
        } else if (id == R.id.gs_buy_confirm) {
            createOrder();
        } else if (id == R.id.close) {
            getActivity().finish();
        }
    }

    /**
     * 创建订单支付
     */
    private void createOrder() {
        // The request is queued under the "create_order" tag with the dialog-toast loading UI, and
        // then that tag's queue is started.
        addYJLGsonRequest2QueueByTag(getCreateOrderRequest(), "create_order", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "create_order");
    }

    /**
     * 获取购买商品的请求
     */
    private YJLGsonRequest<CreateOrderRes> getCreateOrderRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", "" + mGoodsItem.getSellerId());
        params.put("goodsId", "" + mGoodsItem.getId());
        // mGoodsSku must already be set by a spec selection, because its id is read here without a
        // null check.
        params.put("specificationsId", "" + mGoodsSku.getId());
        // The receive address, either passed in or returned by the address picker. A user without
        // one (e.g. for goods that are not delivered) orders without it.
        if (mBuyDialogInfo.getReciveAddress() != null) {
            params.put("reciveAddressId", "" + mBuyDialogInfo.getReciveAddress().getId());
        }
        params.put("quantity", "" + mBuyNum);
        // payWay is 1 for online payment and 2 for offline payment, following the radio group.
        params.put("payWay", "" + (isPayOnline ? 1 : 2));

        YJLGsonRequest<CreateOrderRes> request = new YJLGsonRequest<>("Linli.orderService.createOrder", params, CreateOrderRes.class, this);
        request.setParserKey("data.infos");
        return request;
    }

    @Override
    public void onResponseSuccess(Object obj, boolean fromCache, Object queueTag, Object what) {
        super.onResponseSuccess(obj, fromCache, queueTag, what);
        if (obj instanceof CreateOrderRes) {
            Activity activity = getActivity();
            if (activity == null) return;
            CreateOrderRes res = (CreateOrderRes) obj;
            // Online orders go on to the payment screen and keep this sheet open. Offline orders
            // are complete once created, so the sheet closes right away.
            if (isPayOnline) {
                pay(res);
            } else {
                activity.finish();
                // 离线支付，则发出购买成功后，需要关闭的界面
                EventBus.getDefault().postSticky(new GridShopBuySuccessEvent(mBuyDialogInfo.getPhone()));
            }
        }
    }

    /**
     * 跳转到订单支付页面
     */
    private void pay(CreateOrderRes res) {
        // Every payment field comes from the createOrder reply; the amount is passed through
        // Long.valueOf.
        Intent intent = DefrayOrderActivity.getStartActivityIntentByOrderNo(getActivity(),
                res.getOrderNo(),
                Long.valueOf(res.getAmount()),
                res.getAppId(),
                res.getBeneficiaryUid(),
                res.getSecurityCode(),
                res.getCallUrl(),
                res.getBody(),
                res.getSubject(),
                res.getDisablePayway()
        );
        // The payment screen is started from the activity. Completion comes back as the
        // "treat_payment_sucess" String event handled in onEventMainThread.
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the address picker counts; the chosen StoreAddress comes in
        // the "data" extra.
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            StoreAddress address = (StoreAddress) data.getSerializableExtra("data");
            updateReceiveAddressView(address);
            // The panels are swapped only for a saved address with an id above 0.
            if (address != null && address.getId() > 0) {
                mAddAddressLayout.setVisibility(View.GONE);
                mAddressLayout.setVisibility(View.VISIBLE);
            }
            // The address is stored in mBuyDialogInfo, so the next createOrder sends its id as
            // reciveAddressId.
            mBuyDialogInfo.setReciveAddress(address);
        }
    }

    /**
     * Builds the label as area, community and street address, separated by spaces.
     */
    private void updateReceiveAddressView(StoreAddress address) {
        if (address != null) {
            mReceiveAddressView.setText(address.getAreaName() + " " + address.getCommunityName() + " " + address.getAddress());
        }
    }

    @Override
    public void onNumChange(View view, int num) {
        this.mBuyNum = num;
        if (mGoodsSku != null) {
            LogUtils.d("price: " + mGoodsSku.getPrice() + "; num: " + num);
            // The price is in fen. For example, a price of 1999 with num 3 gives 5997, which
            // splits into 59 and 97 and shows as "共计￥59.97".
            mTotalPrice = mGoodsSku.getPrice() * num;
            int firstPart = mTotalPrice / 100;
            int otherPart = mTotalPrice % 100;

            mTotalPriceView.setText("共计￥" + firstPart + "." + (mPriceFormat.format(otherPart)));
        } else {
            // With no spec selected yet, the total is shown as zero.
            mTotalPriceView.setText("共计￥0.00");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // isPayOnline is true only when the checked button is the online-payment button.
        isPayOnline = mPayOnline.getId() == group.getCheckedRadioButtonId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration runs from onCreate to onDestroy, so String events reach
        // onEventMainThread for as long as the fragment exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted String, delivered on the main thread; strings other than
     * "treat_payment_sucess" are ignored.
     */
    public void onEventMainThread(String event) {
        if (TextUtils.equals("treat_payment_sucess", event)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            // 支付成功，则发出购买成功事件，关闭需要关闭的界面
            EventBus.getDefault().postSticky(new GridShopBuySuccessEvent(mBuyDialogInfo.getPhone()));
        }
    }

    @Override
    protected boolean isHasHeader() {
        // The sheet has no title header, unlike the other grid-shop pages.
        return false;
    }
}
