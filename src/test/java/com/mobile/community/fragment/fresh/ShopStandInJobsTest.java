/*
 * Runs group-buy, store-order, cashier and order-cancel screens under Robolectric against a
 * BackendStandIn that is started before each test and stopped after it. setUp signs nobody in, so
 * each test signs in its own user. One test also signs in a second session as the buyer and then
 * puts the seller's token and uid back on CommunityApplication. The helpers all, rows and text
 * find fragments, count list rows without headers and footers, and read a row's label, while tabs
 * gathers the three store-order tab lists by their status argument. Tests seed data through
 * session.call, drive the screens, and then check rows, labels or started intents.
 */
package com.mobile.community.fragment.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.gridshop.GridShopBugHistoryActivity;
import com.mobile.community.activity.gridshop.GridShopGoodsAcitivity;
import com.mobile.community.activity.gridshop.GridShopLeaveMessageListActivity;
import com.mobile.community.activity.gridshop.GridShopStoreOrderAcitivity;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.fragment.gridshop.GridShopBuyHistoryFragment;
import com.mobile.community.fragment.gridshop.GridShopStoreOrderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Shop and cashier jobs the stand-in answers: an unpaid order cancelled leaves the unpaid tab, a
 * group buy's likes and messages are counted and a message reads its age, my store's handled tab
 * holds only handled orders, the resident's group-buy history lists its purchase, and a bill of the
 * community on the V5 cashier opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStandInJobsTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits until at least count fragments of the type exist among the top-level fragments and the
     * direct children of added ones, then returns all it found. Each pass rebuilds the list from
     * scratch and returns null while short of count, so a partial list never comes back.
     */
    private static <T extends Fragment> ArrayList<T> all(FragmentActivity activity, Class<T> type, int count) throws Exception {
        return PropertyServiceSession.waitFor(() -> {
            ArrayList<T> out = new ArrayList<>();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) out.add(type.cast(f));
                for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (type.isInstance(child)) out.add(type.cast(child));
                }
            }
            return out.size() >= count ? out : null;
        });
    }

    private static int rows(ListView list) {
        // Reports 0 while no adapter is set, so waits on it can begin before loading finishes.
        // Header and footer views are subtracted so only data rows count.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidOrderCancelledLeavesTheUnpaidTab() throws Exception {
        session.signIn("13800000065");
        String goods = "\"sellerId\":1,\"goods\":[{\"goodsId\":501,\"skuId\":5011,\"num\":1}]";
        // Prices one unit of goods 501 and completes that orderNo, which leaves one unpaid order
        // for this user.
        String orderNo = session.call("eshop.OrderService.orderPrice", "{" + goods + "}").get("orderNo").getAsString();
        session.call("eshop.OrderService.completeOrderNew", "{\"orderNo\":\"" + orderNo + "\"," + goods + "}");

        MyOrderTabActivity activity = Robolectric.buildActivity(MyOrderTabActivity.class).setup().get();
        MyOrderNewFragment unpaid = all(activity, MyOrderNewFragment.class, 1).get(0);
        ListView list = (ListView) unpaid.getView(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(list) == 1);
        // Taps my_order_currency_btn_one on the only data row. The confirmation dialog's tv_ok
        // then sends the cancel.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.my_order_currency_btn_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // The unpaid list is empty once the cancelled order has left it.
        PropertyServiceSession.waitFor(() -> rows(list) == 0);
    }

    @Test
    public void aGroupBuysLikesAndMessagesAreCountedAndAMessageReadsItsAge() throws Exception {
        session.signIn("13800000066");
        // Opens store 201, and the wait expects one goods row in it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridShopGoodsAcitivity.class).putExtra(GridShopGoodsAcitivity.SELLER_STORE_ID, 201);
        GridShopGoodsAcitivity shop = Robolectric.buildActivity(GridShopGoodsAcitivity.class, intent).setup().get();
        ListView goods = (ListView) shop.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(goods) == 1);
        // Likes the goods row. The toast shows that the reply has come back before the message is
        // posted.
        goods.getAdapter().getView(goods.getHeaderViewsCount(), null, goods).findViewById(R.id.gs_goods_item_like).performClick();
        PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() != null);
        // What GridShopLeaveMessageFragment posts.
        session.call("Linli.reviewService.sendReview", "{\"goodsId\":2011,\"contents\":\"Tasty, will buy again\",\"images\":[]}");

        GridShopGoodsAcitivity again = Robolectric.buildActivity(GridShopGoodsAcitivity.class, intent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // One like and one posted message each give a count of 1.
        assertEquals("1", text(row, R.id.gs_goods_item_like));
        assertEquals("1", text(row, R.id.gs_goods_item_comment));

        Intent messages = new Intent(RuntimeEnvironment.getApplication(), GridShopLeaveMessageListActivity.class)
                .putExtra(GridShopLeaveMessageListActivity.GOODS_ID, 2011);
        GridShopLeaveMessageListActivity board = Robolectric.buildActivity(GridShopLeaveMessageListActivity.class, messages).setup().get();
        ListView left = (ListView) board.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(left) == 1);
        // The message was posted moments before, so its time label must show the text for a
        // just-posted message.
        assertEquals("刚刚", text(left.getAdapter().getView(left.getHeaderViewsCount(), null, left), R.id.gs_comment_item_time));
    }

    /** The store orders screen's all, unhandled and handled tabs' lists, by status, once they have loaded. */
    private static ListView[] tabs(FragmentActivity activity) throws Exception {
        // Each list goes at the index given by its tab's ORDER_STATUS argument, so the statuses
        // must be 0, 1 and 2 for all three slots to fill.
        ListView[] lists = new ListView[3];
        for (GridShopStoreOrderListFragment tab : all(activity, GridShopStoreOrderListFragment.class, 3)) {
            int status = tab.getArguments().getInt(GridShopStoreOrderListFragment.ORDER_STATUS);
            lists[status] = (ListView) tab.getView(R.id.listview);
        }
        // The All tab must have rows, and so must at least one of the unhandled and handled tabs.
        PropertyServiceSession.waitFor(() -> rows(lists[0]) > 0 && rows(lists[1]) + rows(lists[2]) > 0);
        // The wait above does not show that both status tabs have finished loading. The pause and
        // the idle call give the other tab time to settle before any counts are read.
        Thread.sleep(300);
        PropertyServiceSession.idle();
        return lists;
    }

    @Test
    public void myStoresHandledTabHoldsOnlyHandledOrders() throws Exception {
        session.signIn("13800000067");
        // The seller opens a store and adds goods with one bowl spec at 1500, stock 20. The
        // goodsId returned feeds the buyer's order.
        session.call("Linli.sellerStoreService.addStore", "{\"sellerStoreId\":0,\"name\":\"Zhou's noodles\",\"streetAddress\":\"Building 2 shop 1\",\"phone\":\"13800000067\"}");
        long goodsId = session.call("Linli.goodsService.addGoods", "{\"goodsId\":0,\"name\":\"Beef noodles\",\"describes\":\"Hand-pulled\",\"supportDis\":1,"
                + "\"skus\":[{\"skuName\":\"Bowl\",\"price\":1500,\"storeCount\":20}]}").getAsJsonObject("infos").get("goodsId").getAsLong();
        // The seller's token and uid are saved because signing in the buyer changes them, and they
        // are put back right after the buyer's order.
        String seller = CommunityApplication.getAccessToken(), sellerUid = CommunityApplication.getUid();
        Thread.sleep(2100);
        // A neighbour buys a bowl, to pay on delivery, as GridShopBuyDialogFragment sends it.
        PropertyServiceSession buyer = new PropertyServiceSession(backend);
        buyer.signIn("13800000068");
        // specificationsId is built as goodsId × 100 + 1; for example, goods 7 would give 701.
        buyer.call("Linli.orderService.createOrder", "{\"goodsId\":" + goodsId + ",\"specificationsId\":" + (goodsId * 100 + 1) + ",\"quantity\":1,\"payWay\":2}");
        // Back as the seller, so the store-order screen loads this store's orders.
        CommunityApplication.setAccessToken(seller);
        CommunityApplication.setUid(sellerUid);

        GridShopStoreOrderAcitivity activity = Robolectric.buildActivity(GridShopStoreOrderAcitivity.class).setup().get();
        ListView[] lists = tabs(activity);
        // The new order starts unhandled: one row on that tab and none on the handled tab.
        assertEquals(1, rows(lists[1]));
        assertEquals(0, rows(lists[2]));
        // handled on the All tab, the order is handled on the unhandled tab too
        lists[0].getAdapter().getView(lists[0].getHeaderViewsCount(), null, lists[0]).findViewById(R.id.gs_bh_item_deal_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Handling the order from the All tab also removes the deal button from the same order's
        // row on the unhandled tab.
        assertNull(lists[1].getAdapter().getView(lists[1].getHeaderViewsCount(), null, lists[1]).findViewById(R.id.gs_bh_item_deal_btn));

        ListView[] again = tabs(Robolectric.buildActivity(GridShopStoreOrderAcitivity.class).setup().get());
        assertEquals(0, rows(again[1]));
        assertEquals(1, rows(again[2]));
    }

    @Test
    public void theResidentsGroupBuyHistoryListsThePurchase() throws Exception {
        session.signIn("13800000023");
        GridShopBugHistoryActivity activity = Robolectric.buildActivity(GridShopBugHistoryActivity.class).setup().get();
        ListView list = (ListView) all(activity, GridShopBuyHistoryFragment.class, 1).get(0).getView(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row shows the purchase's order number and its delivered state label.
        assertEquals("LL202312020001", text(row, R.id.gs_bh_item_order_number));
        assertEquals("配送成功", text(row, R.id.gs_bh_item_state));
    }

    @Test
    public void aBillOfTheCommunityOnTheV5CashierOpensIt() throws Exception {
        session.signIn("13800000027");
        // The customer info is fetched and set on CommunityApplication before PropertyFeeActivity
        // is built, so it is already present when that screen starts.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        PropertyFeeActivity list = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        ListView rooms = (ListView) list.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows(rooms) > 0);
        View row = rooms.getAdapter().getView(rooms.getHeaderViewsCount(), null, rooms);
        assertEquals("Hillside Court Tower A Unit 1 1801", text(row, R.id.property_item_title));
        // prepay_btn starts PropertyFeeDetailActivity, and the test builds that activity from the
        // recorded intent.
        row.findViewById(R.id.prepay_btn).performClick();

        PropertyFeeDetailActivity detail = Robolectric.buildActivity(PropertyFeeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.payment_btn).performClick();
        // The cashier is started after a reply, so the test waits for the next started activity.
        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(PaymentV5Activity.class.getName(), cashier.getComponent().getClassName());
        // The bill total reaches the V5 cashier as the long 52000.
        assertEquals(52000L, cashier.getLongExtra(PaymentV5Activity.TOTALMONEY_EXTRA_STRING, 0));
    }
}
