package com.mobile.community.fragment.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.bean.CommodityDetailssKus;
import com.mobile.community.bean.ShoppingItem;
import com.mobile.community.common.ConstantsUrl;
import com.mobile.community.fragment.PropertyServiceSession;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import com.mobile.community.common.CommunityApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shop jobs: a chosen SKU goes into the cart, and a confirmed order goes on to payment, which the
 * stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000061");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return type.cast(child);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void addingTheChosenSkuPutsItInTheCart() throws Exception {
        session.call("eshop.GoodService.addGoods", "{\"goodsId\":601,\"goodsName\":\"Milk\",\"goodsDesc\":\"Fresh milk 1L\","
                + "\"salesStatus\":1,\"sellerId\":1,\"skus\":[{\"skuId\":6011,\"storeCount\":9,\"price\":9.9,\"ratePrice\":9.9}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsTabActivity.class)
                .putExtra(CommodityDetailsTabActivity.PARAM_GOODSID, 601);
        CommodityDetailsTabActivity activity = Robolectric.buildActivity(CommodityDetailsTabActivity.class, intent).setup().get();
        CommodityDetailsNewFragment details = PropertyServiceSession.waitFor(() -> find(activity, CommodityDetailsNewFragment.class));
        PropertyServiceSession.waitFor(() -> "Fresh milk 1L".contentEquals(((TextView) details.getView(R.id.commodity_details_name)).getText()));

        // What SpecificationsPopupWindow hands back when the user picks a SKU and taps "add to cart".
        CommodityDetailssKus sku = new Gson().fromJson("{\"skuId\":6011,\"storeCount\":9,\"price\":9.9,\"ratePrice\":9.9}",
                CommodityDetailssKus.class);
        details.onContent(sku, new StringBuffer("6011"), new StringBuffer("1L"), 6011);
        details.onBuyNumberChange(2);
        details.onAddShppingCart();

        JsonArray cart = PropertyServiceSession.waitFor(() -> {
            JsonArray items = session.call("eshop.ShopcarService.goodsInCar", "{}").getAsJsonArray("infos");
            return items != null && items.size() > 0 ? items : null;
        });
        assertEquals(6011, cart.get(0).getAsJsonObject().get("skuId").getAsInt());
        assertEquals(2, cart.get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void confirmingAnOrderOpensPaymentForTheUnpaidOrder() throws Exception {
        // An address as AddAddressNewFragment sends it; validFlag 1 (the seller delivers there) is
        // what the real backend works out and ConfirmOrderFragment picks the default by.
        session.call("eshop.reviveAddressService.addAddressNew", "{\"reciveName\":\"Li Lei\",\"phone\":\"13800000061\","
                + "\"address\":\"Building 1 Unit 1 101\",\"communityId\":" + CommunityApplication.getCommunityId()
                + ",\"defaultFlag\":1,\"validFlag\":1}");
        ShoppingItem item = new ShoppingItem();
        item.setGoodsId(501);
        item.setSkuId(5011);
        item.setNum(1);
        item.setSellerId(1);
        item.setRatePrice(49.9);
        item.setTotalPrice(49.9);
        ArrayList<ShoppingItem> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("state", 1)
                .putParcelableArrayListExtra("pitchOnCommodity", items);
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        ConfirmOrderFragment confirm = PropertyServiceSession.waitFor(() -> find(activity, ConfirmOrderFragment.class));
        PropertyServiceSession.waitFor(() -> ((TextView) confirm.getView(R.id.tv_delivery_name)).getText().length() > 0);
        // The order is priced (the price reply gives the order number that submit sends).
        PropertyServiceSession.waitFor(() -> ((TextView) confirm.getView(R.id.comfir_order_shipping)).getText().length() > 0);

        confirm.getView(R.id.submit_order_name).performClick();

        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), payment.getComponent().getClassName());
        String orderNo = payment.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING);
        assertNotNull(orderNo);
        assertEquals("UNPAID", session.call(ConstantsUrl.METHOD_QUERY_ORDER_STATES,
                "{\"orderNo\":\"" + orderNo + "\"}").get("payStatus").getAsString());
    }
}
