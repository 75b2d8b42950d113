package com.mobile.community.fragment.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CommodityDetailsTabActivity;
import com.mobile.community.activity.ConfirmOrderActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.FreshGridViewSearchActivity;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.adapter.MyOrderNewAdapter;
import com.mobile.community.adapter.SearchFreshAdapter;
import com.mobile.community.activity.ShoppingCartActivity;
import com.mobile.community.bean.CommodityDetailssKus;
import com.mobile.community.common.ConstantsUrl;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.widgets.AddAndSubView;


import org.junit.After;
import org.junit.Before;
import com.mobile.community.common.CommunityApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shop jobs: a chosen SKU goes into the cart, and the cart goes to a priced order that goes on to
 * payment, which the stand-in leaves unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        // The cart, address and order calls below all rely on this sign-in; no test signs in
        // anyone else.
        session.signIn("13800000061");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Returns the first fragment of the given type, looking at each top-level fragment and then at
     * the direct children of that fragment if it is added. Deeper nesting is not searched. It
     * returns null when nothing matches yet, so waitFor can keep asking while the activity is
     * still attaching its fragments.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Children are looked at only for fragments that are added; other fragments are
            // matched at the top level only.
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
        // Seeds goods 601 with one SKU, 6011 (stock 9, price 9.9), so the details screen has goods
        // to load by that id.
        session.call("eshop.GoodService.addGoods", "{\"goodsId\":601,\"goodsName\":\"Milk\",\"goodsDesc\":\"Fresh milk 1L\",\"images\":[],"
                + "\"salesStatus\":1,\"sellerId\":1,\"skus\":[{\"skuId\":6011,\"storeCount\":9,\"price\":9.9,\"ratePrice\":9.9}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsTabActivity.class)
                .putExtra(CommodityDetailsTabActivity.PARAM_GOODSID, 601);
        CommodityDetailsTabActivity activity = Robolectric.buildActivity(CommodityDetailsTabActivity.class, intent).setup().get();
        // The details fragment and its data arrive after setup, so the test waits for the fragment
        // and then for the name view to show the seeded description before driving it.
        CommodityDetailsNewFragment details = PropertyServiceSession.waitFor(() -> find(activity, CommodityDetailsNewFragment.class));
        PropertyServiceSession.waitFor(() -> "Fresh milk 1L".contentEquals(((TextView) details.getView(R.id.commodity_details_name)).getText()));

        // What SpecificationsPopupWindow hands back when the user picks a SKU and taps "add to cart".
        CommodityDetailssKus sku = new Gson().fromJson("{\"skuId\":6011,\"storeCount\":9,\"price\":9.9,\"ratePrice\":9.9}",
                CommodityDetailssKus.class);
        // These three calls take the place of the popup's callbacks: pick SKU 6011, set the
        // quantity to 2, then add to the cart with that choice.
        details.onContent(sku, new StringBuffer("6011"), new StringBuffer("1L"), 6011);
        details.onBuyNumberChange(2);
        details.onAddShppingCart();

        JsonArray cart = PropertyServiceSession.waitFor(() -> {
            JsonArray sellers = session.call("eshop.ShopcarService.goodsInCar", "{}").getAsJsonArray("infos");
            return sellers != null && sellers.size() > 0 ? sellers.get(0).getAsJsonObject().getAsJsonArray("shoppingList") : null;
        });
        // The row must carry the chosen SKU 6011 and the quantity 2 set by onBuyNumberChange.
        assertEquals(6011, cart.get(0).getAsJsonObject().get("skuId").getAsInt());
        assertEquals(2, cart.get(0).getAsJsonObject().get("num").getAsInt());
    }

    /**
     * Depth-first search of a view tree for the first WebView, returning null if there is none.
     * The loop condition also ends at once when the view is not a ViewGroup.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDetailsPageLoadsTheProductsDetailUrlHandedOnlyWithinTheApp() throws Exception {
        // Goods 603 carries a detailImageUrl, and the HTML tab is expected to load that URL.
        session.call("eshop.GoodService.addGoods", "{\"goodsId\":603,\"goodsName\":\"Bread\",\"goodsDesc\":\"Rye bread\",\"images\":[],"
                + "\"detailImageUrl\":\"http://shop.example.org/detail/603.html\",\"salesStatus\":1,\"sellerId\":1,"
                + "\"skus\":[{\"skuId\":6031,\"storeCount\":9,\"price\":5.5,\"ratePrice\":5.5}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsTabActivity.class)
                .putExtra(CommodityDetailsTabActivity.PARAM_GOODSID, 603);
        CommodityDetailsTabActivity activity = Robolectric.buildActivity(CommodityDetailsTabActivity.class, intent).setup().get();
        CommodityDetailsHTMLFragment html = PropertyServiceSession.waitFor(() -> find(activity, CommodityDetailsHTMLFragment.class));

        // Waits until the WebView inside the HTML fragment has last loaded exactly the seeded URL.
        PropertyServiceSession.waitFor(() -> "http://shop.example.org/detail/603.html".equals(shadowOf(webViewIn(html.getView())).getLastLoadedUrl()));
        // The URL must arrive without any receiver registered for the COMMODITY_DETAILS_HTML_URL
        // action, so the receiver list for that action has to be empty.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(CommodityDetailsHTMLFragment.COMMODITY_DETAILS_HTML_URL)).isEmpty());
    }

    @Test
    public void theSpecificationsOfGoodsWithoutADefaultSkuCapTheQuantityAtTheStock() throws Exception {
        // Goods 602 has a spec item, and its only SKU is reached through itemsStr 61, so no SKU is
        // chosen up front. The stock of 2 is below the limitCount of 5.
        session.call("eshop.GoodService.addGoods", "{\"goodsId\":602,\"goodsName\":\"Yogurt\",\"goodsDesc\":\"Yogurt 6 cups\",\"images\":[],"
                + "\"salesStatus\":1,\"sellerId\":1,\"items\":[{\"itemName\":\"Pack\",\"values\":[{\"itemValueId\":61,\"itemValueName\":\"6 cups\"}]}],"
                + "\"skus\":[{\"skuId\":6021,\"itemsStr\":\"61\",\"storeCount\":2,\"limitCount\":5,\"price\":12.9,\"ratePrice\":12.9}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsTabActivity.class)
                .putExtra(CommodityDetailsTabActivity.PARAM_GOODSID, 602);
        CommodityDetailsTabActivity activity = Robolectric.buildActivity(CommodityDetailsTabActivity.class, intent).setup().get();
        CommodityDetailsNewFragment details = PropertyServiceSession.waitFor(() -> find(activity, CommodityDetailsNewFragment.class));
        PropertyServiceSession.waitFor(() -> "Yogurt 6 cups".contentEquals(((TextView) details.getView(R.id.commodity_details_name)).getText()));

        // Tapping the specifications row opens a popup, and its quantity widget is read from the
        // latest popup window's content view.
        details.getView(R.id.comm_choice_specifications).performClick();
        ViewGroup quantity = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.buy_number_linear);
        // The maximum must be the smaller of stock 2 and limit 5, which is 2.
        assertEquals(2, ((AddAndSubView) quantity.getChildAt(0)).getMaxValue());
    }

    @Test
    public void tickingASellerWhoseFirstItemIsShortSelectsItsOtherItems() throws Exception {
        // 2 bags of rice at 49.90, then 60 bottles of oil where 50 are in stock: the cart lists the newest first
        session.call("eshop.ShopcarService.addToShopcar", "{\"goodsId\":501,\"skuId\":5011,\"num\":2}");
        session.call("eshop.ShopcarService.addToShopcar", "{\"goodsId\":502,\"skuId\":5021,\"num\":60}");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView rows = (ListView) cart.findViewById(R.id.list_view);
        // Waits until the adapter holds two entries beyond the list's header views.
        PropertyServiceSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2);
        // The first row after the headers is clicked on its seller title, which ticks that seller.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.ll_commodity_title).performClick();
        // Only the rice counts: 2 × 49.90 = 99.80. Including the 60 bottles of oil would raise the
        // total, so this exact text shows the short item was left unselected.
        assertEquals("¥99.80", ((TextView) cart.findViewById(R.id.tv_total_money)).getText().toString());
    }

    /** Opens a cart screen in place of the activity's, taps "编辑", one "+" on the first item's row (got by the probe) and "完成". */
    private void addOneInEditMode(Fragment cart, java.util.function.Function<ListView, View> firstItem) throws Exception {
        // Two units of goods 501 go in first, so a single "+" should bring the saved count to 3.
        session.call("eshop.ShopcarService.addToShopcar", "{\"goodsId\":501,\"skuId\":5011,\"num\":2}");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // commitNow installs the given cart fragment synchronously, so its view exists on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.user_cencer_login_fragment, cart).commitNow();
        // Both cart fragments used by the callers are looked up under the same list id.
        ListView rows = (ListView) cart.getView().findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > 0);
        // The first tap on btn_right enters edit mode, and the second tap below leaves it. The
        // wait after that second tap expects the quantity to be saved only then.
        cart.getView().findViewById(R.id.btn_right).performClick();
        ((ViewGroup) firstItem.apply(rows).findViewById(R.id.shopping_cart_subview)).getChildAt(2).performClick();
        cart.getView().findViewById(R.id.btn_right).performClick();
        PropertyServiceSession.waitFor(() -> session.call("eshop.ShopcarService.goodsInCar", "{}").getAsJsonArray("infos").get(0)
                .getAsJsonObject().getAsJsonArray("shoppingList").get(0).getAsJsonObject().get("num").getAsInt() == 3);
    }

    @Test
    public void finishingEditingTheCartSavesTheChangedQuantity() throws Exception {
        // Flat cart: the first row of the outer list is itself the item row.
        addOneInEditMode(ShoppingNewCartFragment.newInstance(), rows -> rows.getAdapter().getView(0, null, rows));
    }

    @Test
    public void finishingEditingTheSellerGroupedCartSavesTheChangedQuantity() throws Exception {
        // Seller-grouped cart: the first outer row is a seller, and the item row is the first row
        // of its nested commodity_item list.
        addOneInEditMode(ShoppingCartFragment.newInstance(), rows -> {
            ListView items = (ListView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.commodity_item);
            return items.getAdapter().getView(0, null, items);
        });
    }

    @Test
    public void theCartGoesToConfirmWithThePricedOrderAndPaymentStaysUnpaid() throws Exception {
        // An address as AddAddressNewFragment sends it, in a community the seller delivers to: the
        // stand-in works out validFlag 1 from that, which ConfirmOrderFragment picks the default by.
        session.call("eshop.reviveAddressService.addAddressNew", "{\"reciveName\":\"Li Lei\",\"phone\":\"13800000061\","
                + "\"address\":\"Building 1 Unit 1 101\",\"communityId\":101,\"defaultFlag\":1}");
        // The order covers these 2 units of goods 501, which give the 99.80 checked on the confirm
        // screen.
        session.call("eshop.ShopcarService.addToShopcar", "{\"goodsId\":501,\"skuId\":5011,\"num\":2}");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView rows = (ListView) cart.findViewById(R.id.list_view);
        PropertyServiceSession.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Check-all selects the cart rows before submit, so the order goes out with them.
        cart.findViewById(R.id.rl_check_all).performClick();
        cart.findViewById(R.id.tv_submit_operate).performClick();
        // Submitting only records the start of the confirm activity. The test builds that activity
        // itself from the recorded intent, so it gets whatever extras the cart put there.
        Intent confirmIntent = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirmIntent.getComponent().getClassName());

        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, confirmIntent).setup().get();
        ConfirmOrderFragment confirm = PropertyServiceSession.waitFor(() -> find(activity, ConfirmOrderFragment.class));
        // Waits for the delivery name to be filled from the default address before waiting on the
        // pricing reply.
        PropertyServiceSession.waitFor(() -> ((TextView) confirm.getView(R.id.tv_delivery_name)).getText().length() > 0);
        // The order is priced from the goods (2 x 49.90); the reply gives the number submit sends.
        PropertyServiceSession.waitFor(() -> ((TextView) confirm.getView(R.id.comfir_order_shipping)).getText().length() > 0);
        // 2 × 49.90 shows as ¥99.80.
        assertEquals("¥99.80", ((TextView) confirm.getView(R.id.agree_payment_money)).getText().toString());

        // Submit should start payment carrying the order number from the pricing reply.
        confirm.getView(R.id.submit_order_name).performClick();

        // The payment start happens after a reply, so the test waits for the next started activity
        // instead of reading it at once.
        Intent payment = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), payment.getComponent().getClassName());
        String orderNo = payment.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING);
        assertNotNull(orderNo);
        assertEquals("UNPAID", session.call(ConstantsUrl.METHOD_QUERY_ORDER_STATES,
                "{\"orderNo\":\"" + orderNo + "\"}").get("payStatus").getAsString());
    }

    @Test
    public void myOrdersListsTheOrderSetUpNotThePricedDrafts() throws Exception {
        // The calls ConfirmOrderFragment makes: price the goods, set up the priced order; then a
        // second pricing that the user leaves.
        String goods = "\"sellerId\":1,\"goods\":[{\"goodsId\":501,\"skuId\":5011,\"num\":2}]";
        // orderPrice returns an orderNo for a priced draft, and only this draft is completed on
        // the next line.
        String orderNo = session.call("eshop.OrderService.orderPrice", "{" + goods + "}").get("orderNo").getAsString();
        session.call("eshop.OrderService.completeOrderNew", "{\"orderNo\":\"" + orderNo + "\"," + goods + "}");
        // A second draft is priced but never completed, and the list must not show it.
        session.call("eshop.OrderService.orderPrice", "{" + goods + "}");

        MyOrderTabActivity activity = Robolectric.buildActivity(MyOrderTabActivity.class).setup().get();
        MyOrderNewFragment unpaid = PropertyServiceSession.waitFor(() -> find(activity, MyOrderNewFragment.class));
        ListView list = (ListView) unpaid.getView(R.id.listview);
        // The ListView wraps MyOrderNewAdapter in a HeaderViewListAdapter, so the wrapped adapter
        // is read to count orders without header rows.
        MyOrderNewAdapter rows = (MyOrderNewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PropertyServiceSession.waitFor(() -> rows.getCount() > 0);
        // Exactly one row: the completed order, and neither of the drafts.
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("Riverside Fresh", ((TextView) row.findViewById(R.id.my_order_item_sellername)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.my_order_payment_order_status)).getText().toString());
        // 2 × 49.90 with no freight gives ¥99.80 paid and ¥0.00 shipping.
        assertEquals("实付款: ¥99.80(含运费:¥0.00)", ((TextView) row.findViewById(R.id.my_order_payment_total_title)).getText().toString());
    }

    @Test
    public void thePromotionPickedInTheSearchFilterNarrowsTheGoods() throws Exception {
        FreshGridViewSearchActivity activity = Robolectric.buildActivity(FreshGridViewSearchActivity.class).setup().get();
        FreshSearchFragment search = PropertyServiceSession.waitFor(() -> find(activity, FreshSearchFragment.class));
        ListView list = (ListView) search.getView(R.id.listview);
        SearchFreshAdapter goods = (SearchFreshAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        PropertyServiceSession.waitFor(() -> goods.getListSize() == 2);

        // Opens the screening popup, whose promotion grid is read from the latest popup window.
        activity.findViewById(R.id.fresh_fruit_screening).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView promotions = (GridView) filter.findViewById(R.id.promotion_type_gridview);
        // The grid offers one promotion type. It is selected by an item click before
        // pop_screening_search runs the filtered search.
        PropertyServiceSession.waitFor(() -> promotions.getAdapter().getCount() == 1);
        promotions.performItemClick(promotions.getAdapter().getView(0, null, promotions), 0, 0);
        filter.findViewById(R.id.pop_screening_search).performClick();

        // With the promotion applied, the 2 goods narrow to 1.
        PropertyServiceSession.waitFor(() -> goods.getListSize() == 1);
    }
}
