/*
 * Shows the shopping cart as a list, and the title bar's right button switches between a checkout
 * mode (adapter state 0) and an edit/delete mode (state 1). onActivityCreated builds the views and
 * queues the goodsInCar request; onResponseSuccess fills shoppingList, hands it to the adapter,
 * recomputes the total price, updates the shared item count and toggles the empty view. Deleting
 * confirms in a dialog, then sends removeGoods, and a successful removal reloads the whole cart.
 * Leaving edit mode silently sends quantity changes, and a broadcast prunes selected items
 * locally; its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.mobile.community.fragment.fresh;

import android.app.Dialog;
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
import com.mobile.community.adapter.ShoppingNewCartAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.DeleteGoodsItem;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.ShoppingCartNum;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCarSelectedCache;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingNewCartFragment extends BaseNewFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Broadcast action handled by updateShoppingCartReceiver; any broadcast with it drops the
     * currently selected items from the local cart.
     */
    public static final String UPDATE_SHOPPING_CART_ITEM = "update_shopping_cart_item";
    private ListView listview = null;
    private ShoppingNewCartAdapter shoppingCartAdapter = null;
    private TextView submitOrderName = null;
    private CheckBox checkAllCheckbox = null;
    private RelativeLayout checkAllRelativeLayout = null;
    private RelativeLayout totalRelativeLayout = null;
    private TextView agreePaymentMoney = null;

    /**
     * The adapter is given this same list in setInitialView; onResponseSuccess clears and refills
     * it in place, while the receiver swaps in a new list.
     */
    private List<ShoppingListInFos> shoppingList = new ArrayList<ShoppingListInFos>();

    public static ShoppingNewCartFragment newInstance() {
        return new ShoppingNewCartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity here and unregistered in onDestroy, so the two lifecycle
        // methods must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_SHOPPING_CART_ITEM);
        getActivity().registerReceiver(updateShoppingCartReceiver, intentFilter);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.shopping_cart_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleData();
        setInitialView();
        // Queued only after setInitialView, because the response handler uses the adapter and list
        // view created there.
        addYJLGsonRequest2DefaultQueue(getRequestData());
        startDefaultQueueRequests(true);
    }

    private YJLGsonRequest<GoodsInCar> getRequestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Page 1 with a page size of Integer.MAX_VALUE asks for the whole cart in one response.
        params.put("pageIndex", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        YJLGsonRequest<GoodsInCar> request = new YJLGsonRequest<GoodsInCar>("eshop.ShopcarService.goodsInCar", params, GoodsInCar.class, this);
        request.setParserKey("data");
        return request;
    }


    private void setInitialView() {
        checkAllRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.check_all_relative_layout);
        // Starts in normal mode: the select-all bar is hidden and the total bar shown, matching
        // adapter state 0.
        checkAllRelativeLayout.setVisibility(View.GONE);
        totalRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.total_relative_layout);
        totalRelativeLayout.setVisibility(View.VISIBLE);
        checkAllCheckbox = (CheckBox) mContentView.findViewById(R.id.check_all_checkbox);
        checkAllCheckbox.setOnClickListener(this);
        listview = (ListView) mContentView.findViewById(R.id.listview);
        agreePaymentMoney = (TextView) mContentView.findViewById(R.id.agree_payment_money);
        // The adapter receives the total-price view and the select-all checkbox so it can update
        // them itself when selections change.
        shoppingCartAdapter = new ShoppingNewCartAdapter(getActivity(), shoppingList, agreePaymentMoney, checkAllCheckbox);
        listview.setAdapter(shoppingCartAdapter);
        submitOrderName = (TextView) mContentView.findViewById(R.id.submit_order_name);
        submitOrderName.setOnClickListener(this);
    }

    private void setTitleData() {
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.sx_shopping_cart);
        mHeadLayout.setRightAgainText("编辑");
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                //清空退场更新的商品
                ShoppingCarSelectedCache.getInstance().clearCaCheUpdate();
                // state 1 is edit mode, state 0 is normal mode
                if (shoppingCartAdapter.getState() == 1) {
                    // Leaving edit mode: restore the checkout UI and push any quantity changes
                    // collected while editing.
                    mHeadLayout.setRightAgainText("编辑");
                    shoppingCartAdapter.setState(0);
                    totalRelativeLayout.setVisibility(View.VISIBLE);
                    submitOrderName.setText("去结算");
                    checkAllRelativeLayout.setVisibility(View.GONE);
                    totalRelativeLayout.setVisibility(View.VISIBLE);
                    sendRequestNumData();
                } else {
                    // Entering edit mode: the submit button becomes delete and the select-all bar
                    // replaces the total bar.
                    mHeadLayout.setRightAgainText("完成");
                    shoppingCartAdapter.setState(1);
                    totalRelativeLayout.setVisibility(View.GONE);
                    submitOrderName.setText(getResources().getText(R.string.delete));
                    checkAllRelativeLayout.setVisibility(View.VISIBLE);
                    totalRelativeLayout.setVisibility(View.GONE);
                }
                // Rows render differently per state, so every row is redrawn after a mode switch.
                shoppingCartAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResponseSuccess(Object result, boolean isFromCache, Object tag, Object cacheKey) {
        super.onResponseSuccess(result, isFromCache, tag, cacheKey);
        // The cart response is recognised by its type; the removal and quantity responses both
        // parse to BaseReslutRes, so they are told apart by whether the tag text contains the
        // service method name.
        if (result instanceof GoodsInCar) {
            shoppingList.clear();
            GoodsInCar goodsInCar = (GoodsInCar) result;
            if (goodsInCar.getInfos() != null) {
                shoppingList.addAll(goodsInCar.getInfos());
                shoppingCartAdapter.setmShoppingList(shoppingList);
                // The total is recomputed from the new list before the rows are redrawn.
                shoppingCartAdapter.SetTotalPriceToView();
                shoppingCartAdapter.notifyDataSetChanged();
                shoppingCartAdapter.clearUnusedSelectedChangeItemsList();
                updateCarGoodsNumber();
                processShoppingListSizeUI();
            }
        } else if (String.valueOf(tag).contains("eshop.ShopcarService.removeGoods")) {//删除成功
            // After a removal the cart is fetched again, so the list, totals and count come from
            // the server instead of being edited locally.
            addRequst2RunningQueue(getRequestData());
        } else if (String.valueOf(tag).contains("eshop.ShopcarService.addToShopcar")) {
            // A quantity sync only changes counts, so the list is not reloaded; the count is
            // rebuilt from the local groups.
            updateCarGoodsNumber();
        }
    }

    private void processShoppingListSizeUI() {
        // A null or empty list hides the list and the bottom bar and shows the empty view;
        // otherwise the reverse.
        if (shoppingList == null || shoppingList.size() <= 0) {
            listview.setVisibility(View.GONE);
            mContentView.findViewById(R.id.shoppingcar_bottom).setVisibility(View.GONE);
            mContentView.findViewById(R.id.empty_data_ui).setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.shoppingcar_bottom).setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.empty_data_ui).setVisibility(View.GONE);
        }
    }

    private void updateCarGoodsNumber() {
        // Sums item counts over all groups, skipping null groups; e.g. groups holding 2 and 3
        // items store 5 in the ShoppingCartCommodity singleton.
        int goodsNumber = 0;
        for (int i = 0; i < shoppingList.size(); i++) {
            ShoppingListInFos shoppingListInFo = shoppingList.get(i);
            if (shoppingListInFo != null) {
                goodsNumber += shoppingListInFo.getShoppingListGoodsSize();
            }
        }
        ShoppingCartCommodity.getInstance().setGoodNumber(goodsNumber);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Rebuilds the cart without selected items: a group with no selected items is kept as is, a
     * fully selected group is dropped, and a mixed group is kept with its list replaced by its
     * unselected items. E.g. groups [3 items, 1 selected], [2 items, both selected], [1 item, none
     * selected] become [2 items], [1 item].
     */
    private BroadcastReceiver updateShoppingCartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_SHOPPING_CART_ITEM)) {
                LogUtils.d("shoppingList size " + shoppingList.size());
                if (shoppingList != null) {
                    List<ShoppingListInFos> newShoppingList = new ArrayList<ShoppingListInFos>();
                    int size = shoppingList.size();
                    for (int i = 0; i < size; i++) {
                        ShoppingListInFos list = shoppingList.get(i);
                        // Each group is appended first and removed again if it has a selection;
                        // re-adding it straight away keeps the original group order.
                        newShoppingList.add(list);
                        if (list.getSelectedShoppingList().size() > 0) {
                            newShoppingList.remove(list);
                            if (list.getUnSelectedShoppingList().size() > 0) {
                                // This mutates the group object itself, which the old list also
                                // references.
                                list.setShoppingList(list.getUnSelectedShoppingList());
                                newShoppingList.add(list);
                            }
                        }
                    }
                    shoppingCartAdapter.setmShoppingList(newShoppingList);
                    shoppingCartAdapter.SetTotalPriceToView();
                    shoppingCartAdapter.notifyDataSetChanged();
                    // The field now refers to the same new list the adapter holds, so later counts
                    // and reloads use it.
                    shoppingList = newShoppingList;
                    updateCarGoodsNumber();
                    processShoppingListSizeUI();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The submit button checks out in state 0 and deletes in state 1.
        if (v.getId() == R.id.submit_order_name) {
            if (shoppingCartAdapter.getState() == 0) {
                List<ShoppingItem> selectedList = shoppingCartAdapter.getSelectedShoppingItems();
                if (selectedList.size() > 0) {
                    // Every selected item must share the first item's seller id; e.g. sellers 5,
                    // 5, 7 stop at the third item, and the user is told to order each group
                    // separately.
                    int shopId = selectedList.get(0).getSellerId();
                    boolean flag = true;
                    for (ShoppingItem shoppingItem : selectedList) {
                        if (shopId != shoppingItem.getSellerId()) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        Intent iConfirm = new Intent(getActivity(), ConfirmOrderActivity.class);
                        // The confirm screen receives the selected total as a string under
                        // "totalP" and the selected items as a parcelable list under
                        // "pitchOnCommodity"; the cast needs getSelectedShoppingItems to return an
                        // ArrayList.
                        iConfirm.putExtra("totalP", String.valueOf(shoppingCartAdapter.getSelectedShopItemPrice()));
                        iConfirm.putParcelableArrayListExtra("pitchOnCommodity", (ArrayList<ShoppingItem>) shoppingCartAdapter.getSelectedShoppingItems());
                        getActivity().startActivity(iConfirm);
                    } else {
                        ToastUtils.showShortToast(getActivity(), "请按照分组分开下单");
                    }
                } else {
                    ToastUtils.showShortToast(getActivity(), "请选择要购买的商品");
                }

            } else if (shoppingCartAdapter.getState() == 1) {
                deleteGoods();
            }
        } else if (v.getId() == R.id.check_all_checkbox) {
            CheckBox check = (CheckBox) v;
            // The checkbox's new checked state is applied to every item through the adapter.
            shoppingCartAdapter.checkAll(check.isChecked());
        }
    }

    /**
     * Kept in a field so the confirm listener, created before the dialog exists, can dismiss it.
     */
    private Dialog deleteDialog;

    private void deleteGoods() {
        // Collects the getShopCarId value of each selected item; these ids are what the removal
        // request sends.
        final List<Integer> deleteSkuId = new ArrayList<Integer>();
        for (int i = 0; i < shoppingCartAdapter.getSelectedShoppingItems().size(); i++) {
            deleteSkuId.add(shoppingCartAdapter.getSelectedShoppingItems().get(i).getShopCarId());
        }
        // With nothing selected, no dialog or request is made and a toast asks for a selection.
        if (deleteSkuId.size() != 0) {
            deleteDialog = ResultDialog.createTitleMsgDialog(getActivity(), "提示",
                    "确定要删除选中的商品吗？", "确定", "取消", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            // The request goes out only after confirmation, using the id list
                            // captured when the dialog was built.
                            sendDeleteGoodsReq(deleteSkuId);
                        }
                    });
            deleteDialog.show();

        } else {
            ToastUtils.showShortToast(getActivity(), "请选择要删除的商品");
        }
    }


    private void sendDeleteGoodsReq(List<Integer> deleteSkuId) {
        DeleteGoodsItem buyGoodsItem = new DeleteGoodsItem();
        buyGoodsItem.setShopCarIds(deleteSkuId);
        YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("eshop.ShopcarService.removeGoods",
                buyGoodsItem, BaseReslutRes.class, this);
        request.setParserKey("");
        final String tag = "delete";
        // Queued under its own "delete" tag with the dialog/toast loading UI, and only that tag's
        // queue is started; success is handled in onResponseSuccess.
        addYJLGsonRequest2QueueByTag(request, tag, LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, tag);
    }

    private void sendRequestNumData() {
        ShoppingCartNum numData = new ShoppingCartNum();
        if (shoppingCartAdapter != null) {
            // Sends only when the adapter recorded quantity changes; each change becomes a map of
            // goodsId, skuId and num.
            if (shoppingCartAdapter.getChangeNumList().size() > 0) {
                List<Map> datas = new ArrayList<Map>();
                for (ShoppingItem item : shoppingCartAdapter.getChangeNumList()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("goodsId", item.getGoodsId());
                    map.put("skuId", item.getSkuId());
                    map.put("num", item.getNum());
                    datas.add(map);
                }
                numData.setDatas(datas);
                YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<>("eshop.ShopcarService.addToShopcar",
                        numData, BaseReslutRes.class, this);
                request.setParserKey("");
                final String tag = "silence";
                // Sent under the "silence" tag with no loading UI, so leaving edit mode is not
                // blocked.
                addYJLGsonRequest2QueueByTag(request, tag, LoadingUiType.SILENCE);
                startQueueRequests(true, tag);
            }
            // The change list is cleared once the request is queued, not when it succeeds, so each
            // change is sent at most once.
            shoppingCartAdapter.getChangeNumList().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateShoppingCartReceiver != null) {
            // Matches the registration in onCreate.
            getActivity().unregisterReceiver(updateShoppingCartReceiver);
        }
        // Resets the adapter to normal mode when the fragment is destroyed.
        shoppingCartAdapter.setState(0);
    }
}
