/*
 * Runs shop flows against a BackendStandIn, signing in one resident before each test: add a
 * delivery address and check out a cart, buy from a grid-shop store, file a return, post a review,
 * and create a store. Some steps call backend services straight through the session to build state
 * a screen would otherwise produce, such as placeOrder's priced and completed order or the
 * community the address form's picker would return. Screens are built with Robolectric, the
 * activities they start are read off their shadows, and fragments are reached through find. Each
 * test ends by checking the backend's answer, such as a cashier amount, a filed return or an audit
 * status, or what a screen shows.
 */
package com.mobile.community.fragment.fresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.AddAddressActivity;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.activity.FreshRefundActivity;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.activity.gridshop.GridShopBuyDialogAcitivity;
import com.mobile.community.activity.gridshop.GridShopMyStoreAcitivity;
import com.mobile.community.bean.MyOrderCommodityInfo;
import com.mobile.community.bean.fresh.AddressCommunity;
import com.mobile.community.bean.gridshop.GoodsBuyDialogInfo;
import com.mobile.community.bean.gridshop.MyStoreGoodsList;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.fragment.gridshop.GridShopBuyDialogFragment;
import com.mobile.community.fragment.gridshop.GridShopMyStoreFragment;
import com.mobile.community.widgets.AddAndSubView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Shop jobs on the backend stand-in: a delivery address added where the seller delivers and the
 * order taken to the cashier, a group buy priced from the store's spec, a return filed, a review
 * shown on the goods, and my store's goods once the store is approved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDeliveryJobsTest {

    private BackendStandIn backend;
    /**
     * Shared by the screens and by the direct service calls, so state set up through calls is
     * visible to the screens of the same user.
     */
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000062");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Searches the top-level fragments and, for those that are added, their child fragments, and
     * returns the first instance of the type. It does not wait for the fragment's view. Fragments
     * that are not added contribute an empty list instead of having their child manager read.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) throws Exception {
        return PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) return type.cast(f);
                for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (type.isInstance(child)) return type.cast(child);
                }
            }
            return null;
        });
    }

    /** Places a priced order for two bags of rice as ConfirmOrderFragment does; answers the order. */
    private JsonObject placeOrder() throws Exception {
        // The same goods fragment feeds both calls, so the completed order carries the seller and
        // lines that were priced: two of sku 5011 of goods 501.
        String goods = "\"sellerId\":1,\"goods\":[{\"goodsId\":501,\"skuId\":5011,\"num\":2}]";
        // orderPrice answers an orderNo, and completeOrderNew needs that number to turn the priced
        // order into a placed one.
        String orderNo = session.call("eshop.OrderService.orderPrice", "{" + goods + "}").get("orderNo").getAsString();
        return session.call("eshop.OrderService.completeOrderNew", "{\"orderNo\":\"" + orderNo + "\"," + goods + "}");
    }

    @Test
    public void anAddressAddedWhereTheSellerDeliversTakesTheOrderToTheCashier() throws Exception {
        ArrayList<Integer> skus = new ArrayList<>();
        skus.add(5011);
        Intent add = AddAddressActivity.start(RuntimeEnvironment.getApplication(), 1, skus, 1, R.string.sx_add_address);
        AddAddressActivity screen = Robolectric.buildActivity(AddAddressActivity.class, add).setup().get();
        AddAddressNewFragment form = find(screen, AddAddressNewFragment.class);
        // The community row becoming visible shows that the form has finished loading before a
        // community is handed to it.
        PropertyServiceSession.waitFor(() -> form.getView(R.id.location_community_title_layout).getVisibility() == View.VISIBLE);
        // What AddressCommunityPopWindow hands back when the user picks the seller's community.
        JsonObject community = session.call("eshop.reviveAddressService.listSellerSendComms", "{\"sellerId\":1,\"areaCode\":\"440106\"}")
                .getAsJsonArray("infos").get(0).getAsJsonObject();
        // Feeds the parsed community through the same callback the picker would call.
        form.onSureClick(new Gson().fromJson(community, AddressCommunity.class));
        ((EditText) form.getView(R.id.goods_receipt_people_name)).setText("Han Mei");
        ((EditText) form.getView(R.id.contact_way_telephone)).setText("13800000062");
        ((EditText) form.getView(R.id.detailed_address_name)).setText("Building 1 Unit 2 201");
        form.getView(R.id.determine_vote).performClick();
        // The form closing its screen is taken as the address having been saved.
        PropertyServiceSession.waitFor(screen::isFinishing);

        // Fills the cart through the backend so the cart screen loads it on open.
        session.call("eshop.ShopcarService.addToShopcar", "{\"goodsId\":501,\"skuId\":5011,\"num\":2}");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView rows = (ListView) cart.findViewById(R.id.list_view);
        PropertyServiceSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Selecting all rows before submitting makes the added rice part of the order sent to the
        // confirm screen.
        cart.findViewById(R.id.rl_check_all).performClick();
        cart.findViewById(R.id.tv_submit_operate).performClick();
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        ConfirmOrderFragment confirm = find(activity, ConfirmOrderFragment.class);
        // The confirm screen must show the address added above as the delivery address before the
        // order is submitted.
        PropertyServiceSession.waitFor(() -> "Han Mei".contentEquals(((TextView) confirm.getView(R.id.tv_delivery_name)).getText()));
        // Waits for the shipping text so that the order has been priced before submitting.
        PropertyServiceSession.waitFor(() -> ((TextView) confirm.getView(R.id.comfir_order_shipping)).getText().length() > 0);
        confirm.getView(R.id.submit_order_name).performClick();

        // waitFor hands back the intent once the submit starts the next activity, which carries
        // the order number for the cashier.
        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        JsonObject cashier = session.call("base.payService.initPay",
                "{\"orderNo\":\"" + payment.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING) + "\"}");
        // The cashier amount the backend reports for this cart order must be 9980.
        assertEquals(9980, cashier.getAsJsonObject("order").get("amount").getAsInt());
    }

    @Test
    public void aGroupBuyIsPricedFromTheStoreSpecAndOpensTheCashier() throws Exception {
        // Saves a receiver address first, so the buy dialog can show it instead of the add-address
        // prompt.
        session.call("Linli.reciveAddressService.saveRevicerAddress", "{\"reciveName\":\"Han Mei\",\"phone\":\"13800000062\","
                + "\"address\":\"Building 1 Unit 2 201\",\"areaName\":\"Guangzhou\",\"communityId\":101,\"communityName\":\"Riverside Gardens\"}");
        // What GridShopGoodsFragment hands the buy dialog for the store's first goods.
        MyStoreGoodsList shop = new Gson().fromJson(session.call("Linli.sellerStoreService.storeDetail", "{\"sellerStoreId\":201}")
                .getAsJsonObject("infos"), MyStoreGoodsList.class);
        // Builds the dialog's info from the store's fields and its first goods, as the goods
        // screen would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridShopBuyDialogAcitivity.class).putExtra("goods_dialog_info",
                new GoodsBuyDialogInfo(shop.getStreetAddress(), shop.getServiceCommuity(), shop.getReciveAddress(), shop.getGoods().get(0), shop.getPhone()));
        GridShopBuyDialogAcitivity activity = Robolectric.buildActivity(GridShopBuyDialogAcitivity.class, intent).setup().get();
        GridShopBuyDialogFragment dialog = find(activity, GridShopBuyDialogFragment.class);
        // the saved address shows in place of the add-address prompt
        assertEquals(View.VISIBLE, dialog.getView(R.id.gs_buy_address_layout).getVisibility());
        assertEquals(View.GONE, dialog.getView(R.id.gs_buy_add_address_layout).getVisibility());
        ((AddAndSubView) dialog.getView(R.id.gs_buy_add_and_sub_view)).setNum(2);
        dialog.getView(R.id.gs_buy_confirm).performClick();

        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), payment.getComponent().getClassName());
        // The total on the cashier intent and the amount the backend reports must agree, both 5000
        // for two items.
        assertEquals(5000L, payment.getLongExtra(DefrayOrderActivity.TOTALMONEY_EXTRA_STRING, 0));
        JsonObject cashier = session.call("base.payService.initPay",
                "{\"orderNo\":\"" + payment.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING) + "\"}");
        assertEquals(5000, cashier.getAsJsonObject("order").get("amount").getAsInt());
    }

    @Test
    public void aReturnIsFiledWithAReasonForTheItemTotal() throws Exception {
        // Uses a real order from placeOrder, so the form loads that order's two bags of rice.
        int orderId = placeOrder().get("orderId").getAsInt();
        Intent intent = FreshRefundActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), orderId, 5011);
        FreshRefundActivity activity = Robolectric.buildActivity(FreshRefundActivity.class, intent).setup().get();
        FreshRefundFragment refund = find(activity, FreshRefundFragment.class);
        PropertyServiceSession.waitFor(() -> ((TextView) refund.getView(R.id.et_money)).getText().length() > 0);
        // The amount field is filled with the item total for the two bags, shown as "99.80".
        assertEquals("99.80", ((TextView) refund.getView(R.id.et_money)).getText().toString());

        refund.getView(R.id.fr_refund_reason_et).performClick();
        // Picks the second reason entry, which the assertion below expects to be filed as "Damaged
        // on arrival".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        refund.getView(R.id.refund_submit).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);
        JsonObject filed = session.call("eshop.ReturnService.findReturneds", "{}").getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals("Damaged on arrival", filed.get("reason").getAsString());
    }

    @Test
    public void aReviewOfAnOrderedItemShowsOnTheGoodsDetail() throws Exception {
        JsonObject order = placeOrder();
        // The items array is read through a TypeToken because a generic ArrayList type cannot be
        // given to Gson as a plain class.
        ArrayList<MyOrderCommodityInfo> items = new Gson().fromJson(order.get("items"), new TypeToken<ArrayList<MyOrderCommodityInfo>>() { }.getType());
        Intent intent = FreshEvaluateActivity.getStartIntent(RuntimeEnvironment.getApplication(), order.get("orderId").getAsInt(), items);
        FreshEvaluateActivity activity = Robolectric.buildActivity(FreshEvaluateActivity.class, intent).setup().get();
        FreshEvaluateFragment evaluate = find(activity, FreshEvaluateFragment.class);
        ListView list = (ListView) evaluate.getView(R.id.listview);
        // Only the first item's text is set; its rating is left as the form provides it.
        View row = list.getAdapter().getView(0, null, list);
        ((EditText) row.findViewById(R.id.fr_refund_explain_et)).setText("Cooks soft, will buy again");
        evaluate.getView(R.id.order_submit).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsTabActivity.class)
                .putExtra(CommodityDetailsTabActivity.PARAM_GOODSID, 501);
        CommodityDetailsTabActivity goods = Robolectric.buildActivity(CommodityDetailsTabActivity.class, detail).setup().get();
        CommodityDetailsNewFragment details = find(goods, CommodityDetailsNewFragment.class);
        ListView reviews = (ListView) details.getView(R.id.commodity_details_evaluation_listview);
        // Waits until the goods detail lists three reviews in all, with the new one expected
        // first.
        PropertyServiceSession.waitFor(() -> reviews.getAdapter().getCount() == 3);
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("Cooks soft, will buy again", ((TextView) first.findViewById(R.id.dynamic_details_content)).getText().toString());
        // The reviewer is shown as the signed-in phone with its middle four digits masked:
        // 13800000062 becomes 138****0062.
        assertEquals("138****0062", ((TextView) first.findViewById(R.id.dynamic_details_name)).getText().toString());
    }

    @Test
    public void myStoreIsApprovedAfterItsAuditAndListsTheGoodsAdded() throws Exception {
        // What GridShopCreateStep2Fragment and GridShopAddGoodsFragment send.
        JsonObject made = session.call("Linli.sellerStoreService.addStore", "{\"sellerStoreId\":0,\"name\":\"Han's bakery\","
                + "\"introduction\":\"Fresh bread\",\"streetAddress\":\"Building 1 shop 1\",\"phone\":\"13800000062\",\"imageKey\":\"k1\"}");
        // A store just created reports audit status 0.
        assertEquals(0, made.getAsJsonObject("infos").get("auditStatus").getAsInt());
        session.call("Linli.goodsService.addGoods", "{\"goodsId\":0,\"name\":\"Rye loaf\",\"describes\":\"Rye loaf\",\"supportDis\":1,"
                + "\"defaultImageUrl\":\"k2\",\"skus\":[{\"skuName\":\"500g\",\"price\":1800,\"storeCount\":5}]}");
        // The test relies on the backend changing the audit status as time passes: after a sleep
        // of just over two seconds, the status read next must be 1.
        Thread.sleep(2100);
        assertEquals(1, session.call("Linli.sellerStoreService.isExistMyStore", "{}").getAsJsonObject("infos").get("auditStatus").getAsInt());

        GridShopMyStoreAcitivity activity = Robolectric.buildActivity(GridShopMyStoreAcitivity.class).setup().get();
        GridShopMyStoreFragment mine = find(activity, GridShopMyStoreFragment.class);
        // The list is wrapped in a HeaderViewListAdapter, so position 0 of the wrapper is the
        // header with the store name, while position 0 of the wrapped adapter is the first goods.
        HeaderViewListAdapter goods = (HeaderViewListAdapter) ((ListView) mine.getView(R.id.listview)).getAdapter();
        PropertyServiceSession.waitFor(() -> goods.getWrappedAdapter().getCount() == 1);
        // The header view is fetched with a null parent, which is enough to read its store name.
        assertEquals("Han's bakery", ((TextView) goods.getView(0, null, null).findViewById(R.id.gs_my_store_name)).getText().toString());
        View row = goods.getWrappedAdapter().getView(0, null, (ListView) mine.getView(R.id.listview));
        assertEquals("Rye loaf", ((TextView) row.findViewById(R.id.gs_my_store_item_name)).getText().toString());
    }
}
