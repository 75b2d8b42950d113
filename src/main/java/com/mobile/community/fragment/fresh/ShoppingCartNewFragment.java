/*
 * Shows the shopping cart: it builds the list adapter and bottom bar, then requests the whole cart
 * and flattens each seller group's items into the adapter. The header's right button switches the
 * adapter's deal state between 0 (settle) and 1 (edit/delete), and leaving state 1 uploads any
 * changed quantities. The submit button either opens ConfirmOrderActivity with selected items from
 * one seller, or asks for confirmation and deletes the selected items. Any BaseReslutRes reply
 * (quantity change or delete) triggers a cart reload, and a payment event drops the selected items
 * locally, while ShoppingCartCommodity is kept holding the current goods count.
 */
package com.mobile.community.fragment.fresh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.adapter.ShoppingCartNewAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.GoodsInCar;
import com.mobile.community.bean.ShoppingCartNum;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.bean.ShoppingListInFos;
import com.mobile.community.cache.ShoppingCartCommodity;
import com.mobile.community.event.UpdateShpCartByPayment;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartNewFragment extends BaseNewFragment implements View.OnClickListener,
        ShoppingCartNewAdapter.OnItemSelectedChangeListener {

    private Dialog deleteDialog;
    private ShoppingCartNewAdapter shpCartAdapter;
    /**
     * Seller groups from the last cart load, or the list rebuilt after payment;
     * updateCarGoodsNumber counts goods from this field, so it must be current before that call.
     */
    private List<ShoppingListInFos> shpCartInfos;
    private RelativeLayout rlCheckAll;
    private CheckBox cbCheckAll;
    private RelativeLayout rlTotal;
    private TextView tvTotalDesc;
    private TextView tvTotalMoney;
    private TextView tvSubmitOperate;
    private FragmentActivity mActivity;
    private ListView mListView;
    /**
     * Flattened items across all groups; it is cleared before each refill so repeated loads do not
     * duplicate rows.
     */
    private List<ShoppingItem> mShoppingItems = new ArrayList<ShoppingItem>();
    /**
     * True only after a non-empty cart was loaded; it gates the header toggle so edit mode cannot
     * be entered on an empty cart.
     */
    private boolean isUiNoEmpty = false;

    public static Fragment getInstance() {
        return new ShoppingCartNewFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.shopping_cart_new_fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headLayout) {
        // initView builds the adapter with mActivity, so this assignment must already have
        // happened when initView runs.
        this.mActivity = getActivity();
        //注册订阅者
        EventBus.getDefault().register(this);
        headLayout.hideRightImg();
        headLayout.setTitleText(R.string.sx_shopping_cart);
        headLayout.setRightAgainText(R.string.sx_shopping_edit);
        headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout
                .OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                mActivity.finish();
            }

            @Override
            public void onRightClickListener() {
                // With an empty cart the list and bottom bar are hidden, so the toggle does
                // nothing.
                if (!isUiNoEmpty) {
                    return;
                }
                // Deal state 1 means edit/delete mode; switching back to 0 restores the total bar
                // and the settle button.
                if (shpCartAdapter.getDealState() == 1) {
                    //完成->编辑
                    mHeadLayout.setRightAgainText(R.string.sx_shopping_edit);
                    shpCartAdapter.setDealState(0);
                    rlTotal.setVisibility(View.VISIBLE);
                    tvSubmitOperate.setText(R.string.sx_shopping_settle_accounts);
                    rlCheckAll.setVisibility(View.GONE);
                    // Quantity edits are only uploaded when edit mode is left; the server reply
                    // then reloads the cart through onResponseSuccess.
                    if (shpCartAdapter.isGoodsNumChanged()) {
                        sendRequestForNumChange();
                    }
                } else {
                    //编辑->完成
                    mHeadLayout.setRightAgainText(R.string.sx_shopping_finish);
                    shpCartAdapter.setDealState(1);
                    rlTotal.setVisibility(View.GONE);
                    tvSubmitOperate.setText(getResources().getText(R.string.delete));
                    rlCheckAll.setVisibility(View.VISIBLE);
                }
                // Rows are redrawn so they pick up the new deal state.
                shpCartAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initContentViews(@Nullable Bundle bundle) {
        initView();
        // Requested after initView because the response handler writes to the adapter and the
        // bottom-bar views.
        sendShpCartRequest();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 初始化商品列表
        shpCartAdapter = new ShoppingCartNewAdapter(mActivity);
        shpCartAdapter.setOnSettlementValueChangeListener(this);
        mListView = (ListView) mContentView.findViewById(R.id.list_view);
        mListView.setAdapter(shpCartAdapter);
        // 底部合计栏
        rlCheckAll = (RelativeLayout) mContentView.findViewById(R.id.rl_check_all);
        rlCheckAll.setOnClickListener(this);
        cbCheckAll = (CheckBox) mContentView.findViewById(R.id.cb_check_all);
        rlTotal = (RelativeLayout) mContentView.findViewById(R.id.rl_total);
        tvTotalDesc = (TextView) mContentView.findViewById(R.id.tv_total_desc);
        tvTotalMoney = (TextView) mContentView.findViewById(R.id.tv_total_money);
        tvSubmitOperate = (TextView) mContentView.findViewById(R.id.tv_submit_operate);
        tvSubmitOperate.setOnClickListener(this);
    }

    /**
     * 发送请求
     */
    private void sendShpCartRequest() {
        YJLGsonRequest<GoodsInCar> shpCartRequest = getShpCartRequest();
        addYJLGsonRequest2DefaultQueue(shpCartRequest);
        startDefaultQueueRequests(true);
    }

    /**
     * 获取购物车列表的请求
     */
    private YJLGsonRequest<GoodsInCar> getShpCartRequest() {
        //购物车
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        // One page of Integer.MAX_VALUE items fetches the whole cart in a single request, so no
        // paging is handled.
        params.put("pageSize", Integer.MAX_VALUE);
        YJLGsonRequest<GoodsInCar> request = new YJLGsonRequest<GoodsInCar>(
                "eshop.ShopcarService.goodsInCar", params, GoodsInCar.class, this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onResponseSuccess(Object hitIs, boolean isSuccess, Object
            extraCode, Object
            responses) {
        // Replies are dispatched by the type of the parsed object: GoodsInCar is a cart load, and
        // BaseReslutRes is the result of an update or delete.
        if (hitIs instanceof GoodsInCar) {
            final GoodsInCar res = (GoodsInCar) hitIs;
            shpCartInfos = res.getInfos();
            dealPageData(shpCartInfos);
            // The check-all box is cleared on every cart load.
            if (cbCheckAll.isChecked()) {
                cbCheckAll.setChecked(false);
            }
        } else if (hitIs instanceof BaseReslutRes) {
            // 修改数量或删除商品后重新请求购物车
            YJLGsonRequest<GoodsInCar> shpCartRequest = getShpCartRequest();
            // Any successful modification reloads the cart so totals and counts come from the
            // server.
            addRequst2RunningQueue(shpCartRequest);
        }
    }

    /**
     * 处理返回页面的数据
     */
    private void dealPageData(List<ShoppingListInFos> shoppingListInFoses) {
        // A null or empty list falls to the else branch, which hides the list and bottom bar and
        // shows the empty view.
        if (shoppingListInFoses != null && !shoppingListInFoses.isEmpty()) {
            isUiNoEmpty = true;
            mShoppingItems.clear();
            for (ShoppingListInFos shopitem : shoppingListInFoses) {
                mShoppingItems.addAll(shopitem.getShoppingList());
            }
            shpCartAdapter.setShpCartInfos(shoppingListInFoses);
            shpCartAdapter.replaceAll(mShoppingItems);
        } else {
            isUiNoEmpty = false;
            mListView.setVisibility(View.GONE);
            //数据为空时隐藏底部栏，显示空视图
            mContentView.findViewById(R.id.rl_shopping_cart_bottom).setVisibility(View.GONE);
            mContentView.findViewById(R.id.empty_data).setVisibility(View.VISIBLE);
        }
        // The total is reset on every load; df.format(0) yields "0.00", so the label reads ¥0.00
        // until the adapter reports a selection.
        DecimalFormat df = new DecimalFormat("0.00");
        tvTotalMoney.setText("¥" + df.format(0));
        updateCarGoodsNumber();
    }

    /**
     * 商品数量改变时的请求
     */
    private void sendRequestForNumChange() {
        ShoppingCartNum shoppingCartNum = new ShoppingCartNum();
        if (shpCartAdapter != null) {
            // Each changed item becomes a map of goodsId, skuId and num; for example, two edited
            // rows produce a two-entry payload.
            List<ShoppingItem> changeNumList = shpCartAdapter.getChangeNumList();
            List<Map> list = new ArrayList<>();
            for (ShoppingItem item : changeNumList) {
                Map<String, Object> map = new HashMap<>();
                map.put("goodsId", item.getGoodsId());
                map.put("skuId", item.getSkuId());
                map.put("num", item.getNum());
                list.add(map);
            }
            // Nothing is sent when no quantity changed.
            if (!changeNumList.isEmpty()) {
                shoppingCartNum.setDatas(list);
                YJLGsonRequest<BaseReslutRes> request = new
                        YJLGsonRequest<>("eshop.ShopcarService.addToShopcar",
                        shoppingCartNum, BaseReslutRes.class, this);
                request.setParserKey("");
                addYJLGsonRequest2QueueByTag(request, "addGoods", LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, "addGoods");
                // Resetting the flag keeps the next exit from edit mode from resending the same
                // changes.
                shpCartAdapter.setGoodsNumChanged(false);
            }
            // The returned list is emptied after its items were copied into the request maps.
            changeNumList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit_operate) {
            settlementOrDeleteGoodsFromShpCart();
        } else if (id == R.id.rl_check_all) {
            // Clicking the row toggles the box and applies the new state to every item through the
            // adapter.
            cbCheckAll.setChecked(!cbCheckAll.isChecked());
            shpCartAdapter.selectAll(cbCheckAll.isChecked());
        }
    }

    /**
     * 结算或删除商品
     */
    private void settlementOrDeleteGoodsFromShpCart() {
        // 判断结算或删除
        int isDelete = shpCartAdapter.getDealState();
        // State 0 means settle; any other state deletes.
        if (isDelete == 0) {
            //提交订单
            List<ShoppingItem> selectedList = shpCartAdapter.getSelectedShoppingItems();
            if (!selectedList.isEmpty()) {
                // An order may contain only one seller, so each item is compared with the first;
                // sellers 5, 5, 7 stop at 7 and show the group-order toast instead.
                int baseSellerId = selectedList.get(0).getSellerId();
                boolean isSellerIdSame = true;
                for (ShoppingItem item : selectedList) {
                    int sellerId = item.getSellerId();
                    if (baseSellerId != sellerId) {
                        isSellerIdSame = false;
                        break;
                    }
                }
                if (isSellerIdSame) {
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    intent.putExtra("totalP", String.valueOf(shpCartAdapter
                            .getSelectedShpTotalPrice()));
                    // The raw cast succeeds only if the adapter returns an ArrayList whose items
                    // are Parcelable.
                    intent.putParcelableArrayListExtra("pitchOnCommodity", (ArrayList)
                            shpCartAdapter.getSelectedShoppingItems());
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showShortToast(getActivity(), R.string.sx_shopping_group_order);
                }
            } else {
                ToastUtils.showShortToast(getActivity(), R.string
                        .sx_shopping_select_buy_goods);
            }
        } else {
            // Holds each selected item's shopCarId, which is what the delete request sends.
            final List<Integer> deleteSkuId = new ArrayList<>();
            List<ShoppingItem> selectList = shpCartAdapter.getSelectedShoppingItems();
            if (!selectList.isEmpty()) {
                for (ShoppingItem item : selectList) {
                    deleteSkuId.add(item.getShopCarId());
                }
                // The dialog reads indexes 0 to 3, so this array resource needs at least four
                // entries.
                String[] dialogResources = getResources().getStringArray(R.array
                        .sx_shopping_dialog);
                deleteDialog = ResultDialog.createTitleMsgDialog(mActivity,
                        dialogResources[0],
                        dialogResources[1],
                        dialogResources[2],
                        dialogResources[3],
                        true,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final id list is captured by this listener, so the delete request is
                        // sent only once the user confirms.
                        deleteDialog.dismiss();
                        sendDeleteGoodsReq(deleteSkuId);
                    }
                });
                deleteDialog.show();
            } else {
                ToastUtils.showShortToast(getActivity(), R.string
                        .sx_shopping_select_delete_goods);
            }
        }
    }

    /**
     * 发送删除商品的请求
     */
    private void sendDeleteGoodsReq(List<Integer> skuIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopCarIds", skuIds);
        YJLGsonRequest<BaseReslutRes> request = new
                YJLGsonRequest<>("eshop.ShopcarService.removeGoods",
                params, BaseReslutRes.class, this);
        request.setParserKey("");
        // The "delete" tag ties the following queue start to this request alone.
        addYJLGsonRequest2QueueByTag(request, "delete", LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "delete");
    }

    /**
     * 更新购物车商品数量
     */
    private void updateCarGoodsNumber() {
        // The count is the sum of getShoppingListGoodsSize over all groups, and 0 when no cart has
        // loaded.
        int goodsNumber = 0;
        if (shpCartInfos != null) {
            for (ShoppingListInFos infos : shpCartInfos) {
                goodsNumber += infos.getShoppingListGoodsSize();
            }
        }
        ShoppingCartCommodity.getInstance().setGoodNumber(goodsNumber);
    }

    /**
     * 支付后移除已选中的商品并刷新购物车
     */
    public void onEventMainThread(UpdateShpCartByPayment updateShpCartEvent) {
        // After payment, each group keeps only its unselected items, and groups left empty are
        // dropped; a group of 3 items with 2 selected keeps 1.
        if (shpCartInfos != null) {
            List<ShoppingListInFos> newShoppingListInFos = new ArrayList<ShoppingListInFos>();
            for (ShoppingListInFos infos : shpCartInfos) {
                List<ShoppingItem> unSelectedShopItems = infos.getUnSelectedShoppingList();
                if (!unSelectedShopItems.isEmpty()) {
                    infos.setShoppingList(unSelectedShopItems);
                    newShoppingListInFos.add(infos);
                }
            }
            dealPageData(newShoppingListInFos);
            // dealPageData reset the label to ¥0.00, so the adapter recomputes the selected total,
            // which reaches the label through OnSettlementValueChange.
            shpCartAdapter.updateTotalSettlementValue();
            shpCartAdapter.notifyDataSetChanged();
            // dealPageData counted goods from the old shpCartInfos, so the field is replaced here
            // and the count is recomputed on the next line.
            shpCartInfos = newShoppingListInFos;
            updateCarGoodsNumber();
        }
    }

    @Override
    public void OnSettlementValueChange(double settlementValue) {
        // Adapter callback whenever the selected total changes; for example, 12.5 is shown as
        // ¥12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        tvTotalMoney.setText("¥" + df.format(settlementValue));
    }

    @Override
    public void OnItemCheckAllChange(boolean isCheckAll) {
        // The adapter reports whether every item is now selected, keeping the check-all box in
        // step with row clicks.
        cbCheckAll.setChecked(isCheckAll);
    }

    @Override
    public void onDestroy() {
        //取消订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
