/*
 * Shows the shopping cart as a list grouped by seller, lets the user select items, and either
 * sends the selection to order confirmation or deletes it from the cart. Each server call (load
 * cart, remove goods, update quantities) comes back through onResponseSuccess, which picks its
 * branch by the service name in the tag; remove and update both end by reloading the cart.
 * ShoppingCartAdapter's static state flag switches between checkout mode (0) and edit mode (1),
 * and the header's right button flips it. Selection lives in two shared places that every path
 * keeps in step: the adapter's isSelected map and ShoppingCarSelectedCache's item list.
 */
package com.mobile.community.fragment.fresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.adapter.ShoppingCartAdapter;
import com.mobile.community.adapter.ShoppingCartItemAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.DeleteGoodsItem;
import com.mobile.community.bean.FreshList;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.ShoppingCartNum;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCarSelectedCache;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.TitleHeadLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Fragment
 */
public class ShoppingCartFragment extends BaseNewFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Broadcast action this fragment listens for; any component that sends it makes the cart
     * reload quietly, with no progress UI.
     */
    public static final String UPDATE_SHOPPING_CART = "update_shopping_cart";
    private ListView listview = null;

    private ShoppingCartAdapter shoppingCartAdapter = null;
    private TextView submitOrderName = null;
    private CheckBox checkAllCheckbox = null;
    //底部结算父布局
    private RelativeLayout totalRelativeLayout = null;
    //应付金额
    private TextView agreePaymentMoney = null;
    /**
     * The adapter is built around this same list instance, so responses refill it with clear and
     * addAll rather than assigning a new list; replacing the reference would leave the adapter
     * showing stale data.
     */
    private List<ShoppingListInFos> shoppingList = new ArrayList<>();

    //全选布局
    private RelativeLayout checkAllRelativeLayout = null;

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        // setNeedHead(true) requests the title head that setTitleData configures later.
        mContentView = inflater.inflate(R.layout.shopping_cart_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the views must be looked up before the first request is sent, because the
        // response handler writes to checkAllCheckbox, agreePaymentMoney and the adapter.
        super.onActivityCreated(savedInstanceState);
        setTitleData();
        setInitialView();
        sendRequestData(true);
    }



    /**
     * 发送请求数据
     */
    private void sendRequestData( boolean showProgressDialogOrStaus ) {
        // The cart-load request parses with parser key "data", while the remove and update
        // requests use an empty key.
        YJLGsonRequest gerrCodeRequest = new YJLGsonRequest<>("eshop.ShopcarService.goodsInCar", null, GoodsInCar.class, this);
        gerrCodeRequest.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(gerrCodeRequest);
        startDefaultQueueRequests(showProgressDialogOrStaus);
    }

    /**
     * Registered on the host activity in setInitialView and unregistered in onDestroy, so it only
     * works while this fragment is alive.
     */
    private BroadcastReceiver updateShoppingCartReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_SHOPPING_CART)) {
                sendRequestData( false );
            }
        }
    };

    /**
     * 初始化界面
     */
    private void setInitialView() {
        checkAllRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.check_all_relative_layout);
        checkAllRelativeLayout.setVisibility(View.GONE);

        totalRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.total_relative_layout);
        totalRelativeLayout.setVisibility(View.VISIBLE);

        checkAllCheckbox = (CheckBox) mContentView.findViewById(R.id.check_all_checkbox);
        checkAllCheckbox.setOnClickListener(this);
        listview = (ListView) mContentView.findViewById(R.id.listview);
        agreePaymentMoney = (TextView) mContentView.findViewById(R.id.agree_payment_money);

        // Besides the shared list, the adapter is handed the list view, the total-amount view and
        // the check-all box.
        shoppingCartAdapter = new ShoppingCartAdapter(getActivity(), -1, shoppingList, listview, agreePaymentMoney, checkAllCheckbox);
        listview.setAdapter(shoppingCartAdapter);
        submitOrderName = (TextView) mContentView.findViewById(R.id.submit_order_name);
        submitOrderName.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_SHOPPING_CART);
        getActivity().registerReceiver(updateShoppingCartReceiver, intentFilter);
    }

    /**
     * 设置标题栏
     */
    private void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.sx_shopping_cart);
        mHeadLayout.setRightAgainText("编辑");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

            @Override
            public void onRightClickListener() {
                // Switching modes in either direction drops the current selection, so no selection
                // made for checkout carries over into delete mode, or the reverse.
                ShoppingCarSelectedCache.getInstance().clearCaCheUpdate();
                if (ShoppingCartAdapter.state == 1) {
                    //完成
                    mHeadLayout.setRightAgainText("编辑");
                    ShoppingCartAdapter.state = 0;
                    totalRelativeLayout.setVisibility(View.VISIBLE);
                    submitOrderName.setText(getResources().getText(R.string.sx_go_payment));
                    // Quantity edits made in edit mode are collected by ShoppingCartItemAdapter
                    // and sent only when the user taps the button again to leave edit mode, and
                    // only if at least one changed.
                    if (ShoppingCartItemAdapter.getUpdateNum().size() > 0) {
                        sendRequestNumData();
                    }
                    checkAllRelativeLayout.setVisibility(View.GONE);
                    totalRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    mHeadLayout.setRightAgainText("完成");
                    ShoppingCartAdapter.state = 1;
                    totalRelativeLayout.setVisibility(View.GONE);
                    submitOrderName.setText(getResources().getText(R.string.delete));
                    checkAllRelativeLayout.setVisibility(View.VISIBLE);
                    totalRelativeLayout.setVisibility(View.GONE);
                }
                // Clears the selection flag of every seller and every sku. This is the same reset
                // the check-all box performs when it is unticked.
                for (int j = 0; j < shoppingList.size(); j++) {
                    if (ShoppingCartAdapter.getIsSelected().get(shoppingList.get(j).getSellerId())) {
                        ShoppingCartAdapter.getIsSelected().put(shoppingList.get(j).getSellerId(), false);
                    }
                    for (int k = 0; k < shoppingList.get(j).getShoppingList().size(); k++) {
                        if (ShoppingCartAdapter.getIsSelected().get(shoppingList.get(j).getShoppingList().get(k).getSkuId())) {
                            ShoppingCartAdapter.getIsSelected().put(shoppingList.get(j).getShoppingList().get(k).getSkuId(), false);
                        }
                    }
                }
                checkAllCheckbox.setChecked(false);
                // The total is reset to "0.0", one of the strings the checkout path treats as
                // nothing selected.
                agreePaymentMoney.setText("0.0");
                shoppingCartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }
        });
    }

    private void dataChanged() {
        // 通知listView刷新
        shoppingCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseSuccess( Object result, boolean isCache, Object tag, Object response ) {
        super.onResponseSuccess( result, isCache, tag, response );

        // Picks the branch by substring match of the service name against the tag. The remove and
        // quantity-update branches each toast the server message and then reload the cart without
        // a progress dialog.
        if (String.valueOf(tag).contains("eshop.ShopcarService.goodsInCar")) {
            // A reload starts fully unselected: the list, the adapter's cache, the selected-items
            // cache, the check-all box and the total are all cleared before the new data goes in.
            shoppingList.clear();
            ShoppingCartAdapter.clearCache();
            ShoppingCarSelectedCache.getInstance().clearCaCheUpdate();
            checkAllCheckbox.setChecked(false);
            agreePaymentMoney.setText("0.0");
            GoodsInCar data = (GoodsInCar) result;
            shoppingList.addAll(data.getInfos());
            if (shoppingList.size() != 0) {
                for (int i = 0; i < shoppingList.size(); i++) {
                    // Every seller id and every sku id is entered as false, so later lookups in
                    // isSelected find a value for each key. Seller and sku ids share this one map.
                    ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i).getSellerId(), false);
                    for (int j = 0; j < shoppingList.get(i).getShoppingList().size(); j++) {
                        ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i).getShoppingList().get(j).getSkuId(), false);
                        for (int k = 0; k < data.getInfos().get(i).getShoppingList().get(j).getNum(); k++) {
                            FreshList freshList = new FreshList();
                            freshList.setGoodsName(data.getInfos().get(i).getShoppingList().get(j).getGoodsName());
                            freshList.setGoodsId(data.getInfos().get(i).getShoppingList().get(j).getGoodsId());
                        }
                    }
                }
            }
            shoppingCartAdapter.notifyDataSetChanged();
            // Announces with a "shopping_cart" broadcast that the cart contents were reloaded.
            Intent shoppingBroadcastIntent = new Intent("shopping_cart");
            getActivity().sendBroadcast(shoppingBroadcastIntent);

        } else if (String.valueOf(tag).contains("eshop.ShopcarService.removeGoods")) {
            BaseReslutRes data = (BaseReslutRes) result;
            toast(data.getMsg_cn());
            sendRequestData( false );
        } else if (String.valueOf(tag).contains("eshop.ShopcarService.addToShopcar")) {
            BaseReslutRes data = (BaseReslutRes) result;
            toast(data.getMsg_cn());
            sendRequestData( false );
        }
    }

    @Override
    public void onClick( View v ) {

        if (v.getId() == R.id.submit_order_name) {

            //判断当前state ，0代表去结算，1代表要删除

            if (ShoppingCartAdapter.state == 0) {
                //去结算
                List<ShoppingItem> caCheUpdate = ShoppingCarSelectedCache.getInstance().getCaCheUpdate();
                // Checkout is allowed only when all selected items share one seller. -1 marks that
                // no seller has been seen yet. For example, sellers 5, 5, 7 pass the first two
                // items and stop at the third with the split-your-order toast.
                int sellerId = -1;
                for (int i = 0; i < caCheUpdate.size(); i++) {
                    if (sellerId == -1) {
                        sellerId = caCheUpdate.get(i).getSellerId();
                        continue;
                    } else {
                        if (sellerId != caCheUpdate.get(i).getSellerId()) {
                            toast("请按照分组分开下单");
                            return;
                        }
                    }
                }

                // The amount shown on screen is what goes to the confirm screen as "totalP", so it
                // must already match the selection.
                String string = agreePaymentMoney.getText().toString();

                // All three forms of zero the code can write are caught here. Resets write "0" or
                // "0.0", and DecimalFormat("#.00") turns 0 into ".00" because "#" drops the
                // leading zero.
                if (string.equals("0") || string.equals("0.0") || string.equals(".00")) {
                    toast("请选择提交订单的商品");
                    return;
                }

                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                intent.putExtra("totalP", string);
                // The selected items are sent as the cache's own list cast to ArrayList, which the
                // Parcelable extra requires.
                intent.putParcelableArrayListExtra("pitchOnCommodity", (ArrayList<ShoppingItem>) ShoppingCarSelectedCache.getInstance().getCaCheUpdate());
                getActivity().startActivity(intent);
            } else if (ShoppingCartAdapter.state == 1) {
                //删除商品

                DeleteGoodsItem constant = new DeleteGoodsItem();
                List<Integer> ids = new ArrayList<>();

                // Collects the cart-row id (shopCarId) of each selected item. With nothing
                // selected, the tap does nothing and shows no message.
                for (int s = 0; s < ShoppingCarSelectedCache.getInstance().getCaCheUpdate().size(); s++) {
                    ids.add(ShoppingCarSelectedCache.getInstance().getCaCheUpdate().get(s).getShopCarId());
                }

                if (ids.size() == 0) {
                    return;
                }

                constant.setShopCarIds(ids);
                YJLGsonRequest gerrCodeRequest = new YJLGsonRequest<>("eshop.ShopcarService.removeGoods", constant, BaseReslutRes.class, this);
                gerrCodeRequest.setParserKey("");
                // Queued under the "delete" tag with the dialog-toast loading type, and only that
                // queue is started.
                addYJLGsonRequest2QueueByTag(gerrCodeRequest, "delete", BaseNewFragment.LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, "delete");

            }
        } else if (v.getId() == R.id.check_all_checkbox) {
            // 全选和反选
            if (((CheckBox) v).isChecked()) {
                //拿到购物车选中状态的缓存
                ShoppingCarSelectedCache.getInstance().clearCaCheUpdate();
                // The cache was cleared first, so adding every item below leaves it holding
                // exactly the whole cart with no duplicates.
                List<ShoppingItem> caCheUpdate1 = ShoppingCarSelectedCache.getInstance().getCaCheUpdate();

                double totalPrice = 0;

                for (int i = 0; i < shoppingList.size(); i++) {
                    ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i).getSellerId(), true);
                    for (int j = 0; j < shoppingList.get(i).getShoppingList().size(); j++) {
                        ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i).getShoppingList().get(j).getSkuId(), true);
                        // Sums each item's totalPrice across all sellers. For example, 12.5 and 3
                        // give 15.5, which displays as "15.50", while 0.5 alone displays as ".50".
                        totalPrice = totalPrice + shoppingList.get(i).getShoppingList().get(j).getTotalPrice();

                        caCheUpdate1.add(shoppingList.get(i).getShoppingList().get(j));
                    }
                }


                // 全选价格
                agreePaymentMoney.setText(new DecimalFormat("#.00").format(totalPrice));
            } else {
                //清除购物车选中状态的缓存
                ShoppingCarSelectedCache.getInstance().clearCaCheUpdate();
                // Unticking check-all clears every seller and sku flag and zeroes the total,
                // leaving no partial selection.
                for (int i1 = 0; i1 < shoppingList.size(); i1++) {
                    if (ShoppingCartAdapter.getIsSelected().get(shoppingList.get(i1).getSellerId())) {
                        ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i1).getSellerId(), false);
                    }

                    for (int j1 = 0; j1 < shoppingList.get(i1).getShoppingList().size(); j1++) {

                        if (ShoppingCartAdapter.getIsSelected().get(shoppingList.get(i1).getShoppingList().get(j1).getSkuId())) {
                            ShoppingCartAdapter.getIsSelected().put(shoppingList.get(i1).getShoppingList().get(j1).getSkuId(), false);
                        }
                    }
                }
                agreePaymentMoney.setText("0.0");
            }

            dataChanged();
        }

    }


    /**
     * Turns each changed item into a map of goodsId, skuId and num and posts them together to
     * addToShopcar. When the reply arrives, the success branch reloads the cart.
     */
    private void sendRequestNumData() {
        ShoppingCartNum constant = new ShoppingCartNum();
        List<Map> datas = new ArrayList<>();
        for (ShoppingItem item : ShoppingCartItemAdapter.getUpdateNum()) {
            Map<String, Object> map = new HashMap<>();
            map.put("goodsId", item.getGoodsId());
            map.put("skuId", item.getSkuId());
            map.put("num", item.getNum());
            datas.add(map);
        }
        constant.setDatas(datas);
        YJLGsonRequest gerrCodeRequest = new YJLGsonRequest<>("eshop.ShopcarService.addToShopcar", constant, BaseReslutRes.class, this);
        gerrCodeRequest.setParserKey("");
        addYJLGsonRequest2DefaultQueue(gerrCodeRequest);
        startDefaultQueueRequests(false);
        // Cleared only after every change has been copied into the request maps, so the same edits
        // are not sent again the next time edit mode is left.
        ShoppingCartItemAdapter.clearNumCache();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateShoppingCartReceiver != null) {
            getActivity().unregisterReceiver(updateShoppingCartReceiver);
        }
        // state is static and outlives this fragment, so it is reset to checkout mode here;
        // otherwise the next cart screen would open in delete mode.
        ShoppingCartAdapter.state = 0;
    }


    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

    }

}
