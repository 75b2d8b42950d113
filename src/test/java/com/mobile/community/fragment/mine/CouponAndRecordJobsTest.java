package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CouponsDetailActivity;
import com.mobile.community.activity.DiscoverListSingleActivity;
import com.mobile.community.activity.membercard.MemberCardAccountDetailActivity;
import com.mobile.community.activity.mine.MineActivity;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.activity.mine.PaymentRecordActivity;
import com.mobile.community.activity.mine.PaymentRecordDetailActivity;
import com.mobile.community.activity.mine.PickGoodsActivity;
import com.mobile.community.bean.activity.PaymentRecordInfo;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The resident's coupons, records and cards on the shipped seed: Discover's coupons page lists the
 * offers, an offer's detail shows it and claims it, and a claim is held and counted, a fee payment record shows when it was made and paid and what was paid after deductions, an unused coupon shows its code and
 * its row draws its side images in the usable colour, a gift card is checked against the seeded cards, a member card's account lists its trades, and the
 * personal centre counts the coupons still usable.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponAndRecordJobsTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // Screens read the resident from the application's global user info, so it is loaded here
        // before any screen is built.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Collects text depth-first, the view's own text before its children's. A row holding a title
     * and an amount yields [title, amount], so the asserts can ignore the layout.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // For a view that is not a group the loop condition fails at once, so only the view's own
        // text is kept.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) throws Exception {
        // Returns null until a match exists, so the wait keeps polling while the activity builds
        // its fragments.
        return PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A top-level match wins before any of its children are examined.
                if (type.isInstance(f)) return type.cast(f);
                // Only fragments that are added have their children searched; the others
                // contribute an empty list.
                for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (type.isInstance(child)) return type.cast(child);
                }
            }
            return null;
        });
    }

    /** Discover's coupons page, once its offers are listed. */
    private static DiscoverListSingleActivity openOffers() throws Exception {
        // The flag selects the coupons module of the Discover list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverListSingleActivity.class).putExtra(DiscoverListSingleActivity.COUNPONMODULE, true);
        DiscoverListSingleActivity activity = Robolectric.buildActivity(DiscoverListSingleActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Header and footer rows are subtracted, so the wait ends only when at least one offer row
        // exists.
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return activity;
    }

    @Test
    public void discoversCouponsPageListsTheOffers() throws Exception {
        ListView list = (ListView) openOffers().findViewById(R.id.listview);

        // The seed holds exactly one offer.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The row is built through the adapter directly, so its text can be read without scrolling
        // or layout.
        assertTrue(texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).toString().contains("5 off 30"));
    }

    @Test
    public void claimingAnOfferHoldsItsCouponAndCountsTheClaim() throws Exception {
        ListView list = (ListView) openOffers().findViewById(R.id.listview);
        int first = list.getHeaderViewsCount();
        // Tapping the row's own button claims the offer without opening its detail.
        list.getAdapter().getView(first, null, list).findViewById(R.id.coupons_item_btn).performClick();

        // Only a latest dialog that carries the describe view counts; until one appears the wait
        // keeps polling.
        Dialog claimed = PropertyServiceSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pr_dialog_describe) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("5 off 30  已发放至“我的优惠券”中", ((TextView) claimed.findViewById(R.id.pr_dialog_describe)).getText().toString());
        // The row is rebuilt on each poll until its claimed count reads 13, which shows the list
        // was refreshed after the claim.
        PropertyServiceSession.waitFor(() -> texts(list.getAdapter().getView(first, null, list)).contains("已领\n13"));
        // The claimed coupon now heads the user's coupons under the offer's batch name.
        assertEquals("5 off 30", session.call("base.coupons.getUserCoupons", "{}").getAsJsonArray("infos").get(0).getAsJsonObject().get("batchName").getAsString());
    }

    @Test
    public void anOffersDetailShowsItAndClaimsIt() throws Exception {
        DiscoverListSingleActivity offers = openOffers();
        ListView list = (ListView) offers.findViewById(R.id.listview);
        // The tap only queues the detail intent, and the detail screen is built from it on the
        // next line.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        CouponsDetailActivity detail = Robolectric.buildActivity(CouponsDetailActivity.class, shadowOf(offers).getNextStartedActivity()).setup().get();

        TextView button = (TextView) detail.findViewById(R.id.coupons_item_btn);
        // The button shows the claimable text once the detail has loaded.
        PropertyServiceSession.waitFor(() -> "立即领取".contentEquals(button.getText()));
        // Both the amount and the threshold are formatted with two decimals.
        assertEquals("5.00元满30.00可用", ((TextView) detail.findViewById(R.id.coupons_item_amount_desc)).getText().toString());
        button.performClick();
        // The claim is confirmed by the backend's count of the user's coupons reaching three.
        PropertyServiceSession.waitFor(() -> session.call("base.coupons.getUserCoupons", "{}").getAsJsonArray("infos").size() == 3);
    }

    @Test
    public void aPaymentRecordShowsWhenItWasMadeAndPaid() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Times are formatted in the default zone, so the zone is pinned for the expected strings
        // to hold on any machine. It is restored in finally so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            PaymentRecordActivity records = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get();
            ListView list = (ListView) records.findViewById(R.id.listview);
            PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
            list.performItemClick(null, list.getHeaderViewsCount(), 0);

            Intent detail = shadowOf(records).getNextStartedActivity();
            assertEquals(PaymentRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
            PaymentRecordDetailActivity activity = Robolectric.buildActivity(PaymentRecordDetailActivity.class, detail).setup().get();
            // The two shown times are a minute apart, one for creation and one for payment.
            assertEquals("2023-12-05 09:30", ((TextView) activity.findViewById(R.id.create_time)).getText().toString());
            assertEquals("2023-12-05 09:31", ((TextView) activity.findViewById(R.id.pay_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aPaymentRecordShowsThePaidAmountLessItsDeductions() throws Exception {
        // Amounts are in cents: 35650 is ¥356.50, and the balance deduction of 1000 takes ¥10.00
        // off to give ¥346.50. The point deduction of 0 changes nothing. The times are epoch
        // milliseconds as strings, 60000 apart.
        PaymentRecordInfo info = new Gson().fromJson("{\"orderNo\":\"PR202312\",\"amount\":35650,\"balanceDeduction\":1000,\"pointDeduction\":0,"
                + "\"createTime\":\"1701739800000\",\"payTime\":\"1701739860000\",\"orderType\":1}",
                PaymentRecordInfo.class);
        // The record goes to the detail screen directly as an extra, so no list or backend call is
        // involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentRecordDetailActivity.class).putExtra("paymentRecordInfo", info);
        PaymentRecordDetailActivity activity = Robolectric.buildActivity(PaymentRecordDetailActivity.class, intent).setup().get();

        // The price shows the full amount, before deductions.
        assertEquals("\u00a5356.50", ((TextView) activity.findViewById(R.id.price)).getText().toString());
        assertEquals("\u00a5346.50", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void anUnusedCouponShowsItsCodeForRedeeming() throws Exception {
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The first MyCouponFragment found is the one that holds unused coupons.
        MyCouponFragment unused = find(activity, MyCouponFragment.class);
        // This getView takes an id, so it is the fragment's own lookup and not the framework's
        // no-argument getView.
        ListView list = (ListView) unused.getView(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        // Tapping an unused coupon shows a dialog with its code. A bitmap drawable in the image
        // shows that a code was drawn.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(qr);
        assertTrue(qr.isShowing());
        assertTrue(((ImageView) qr.findViewById(R.id.qrcode_counpon_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aUsableCouponsRowDrawsItsImages() throws Exception {
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // the tab on screen: its list is the usable coupons
        ListView list = PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (c instanceof MyCouponFragment && c.isResumed()) return (ListView) c.getView().findViewById(R.id.listview);
                }
            }
            return null;
        });
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("5 off any shop order", ((TextView) row.findViewById(R.id.title)).getText().toString());

        ImageView left = (ImageView) row.findViewById(R.id.left_icon);
        ImageView right = (ImageView) row.findViewById(R.id.right_icon);
        // getCurrent resolves the state-dependent drawable to the one drawn now, and on both sides
        // it is a shape.
        assertTrue(left.getDrawable().getCurrent() instanceof GradientDrawable);
        assertTrue(right.getDrawable().getCurrent() instanceof GradientDrawable);
        // The colour drawn in the usable state is kept for comparison.
        int usable = ((GradientDrawable) left.getDrawable().getCurrent()).getColor().getDefaultColor();
        // Clearing the selected state switches the drawable, so a different colour shows that the
        // usable look depends on that state.
        left.setSelected(false);
        assertNotEquals(usable, ((GradientDrawable) left.getDrawable().getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void aGiftCardIsCheckedAgainstTheSeededCardsAndTheirGoods() throws Exception {
        PickGoodsActivity activity = Robolectric.buildActivity(PickGoodsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The address picker is started for a result, and the shadow returns that result below
        // with a fixed address.
        activity.findViewById(R.id.receiving_information).performClick();
        FreshAddress address = new Gson().fromJson("{\"reciveName\":\"Wang Fang\",\"phone\":\"13800000023\","
                + "\"fullAddress\":\"Riverside Gardens Building 1 Unit 1 101\"}", FreshAddress.class);
        // Supplies the picked address under the key the screen reads, so the form is complete
        // before applying.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("addresseslList", address));

        ((TextView) activity.findViewById(R.id.card_number)).setText("GC9999");
        ((TextView) activity.findViewById(R.id.exchange_number)).setText("1234");
        activity.findViewById(R.id.apply_btn).performClick();
        // The toast may carry plain text or a custom view, and either one is turned into a string
        // to search.
        String toast = PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView() == null
                ? ShadowToast.getTextOfLatestToast() : texts(ShadowToast.getLatestToast().getView()).toString());
        assertTrue(toast, toast.contains("卡号或提货码错误"));
        // A wrong card or code must not open the goods detail.
        assertNull(shadow.getNextStartedActivityForResult());

        ((TextView) activity.findViewById(R.id.card_number)).setText("GC0002");
        ((TextView) activity.findViewById(R.id.exchange_number)).setText("6666");
        // A card and code pair from the seed passes the check.
        activity.findViewById(R.id.apply_btn).performClick();
        ShadowActivity.IntentForResult detail = PropertyServiceSession.waitFor(shadow::getNextStartedActivityForResult);
        // The detail is started for a result, with the seeded goods' title and remark as extras.
        assertEquals("Corner Bakery bread hamper", detail.intent.getStringExtra("title"));
        assertEquals("Two rye loaves and a dozen rolls", detail.intent.getStringExtra("remark"));
    }

    @Test
    public void aMemberCardsAccountListsItsTradesByMonth() throws Exception {
        // Receiving the card and paying 500 with it, all by card, adds a trade this month to the
        // seeded ones.
        session.call("Business.MscTradeServer.receiveCard", "{\"sellerUid\":\"S1\"}");
        session.call("Business.MscTradeServer.createConsumeOrder", "{\"sellerUid\":\"S1\",\"totalPrice\":500,\"cardPrice\":500}");
        // The first of the user's cards, as the backend returns it, is passed to the account
        // screen as its extra.
        MemberCard card = new Gson().fromJson(session.call("Business.MscTradeServer.findMyCards", "{}").getAsJsonArray("infos").get(0), MemberCard.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardAccountDetailActivity.class)
                .putExtra(MemberCardAccountDetailActivity.PARAM_MEMBER_CARD, card);
        MemberCardAccountDetailActivity activity = Robolectric.buildActivity(MemberCardAccountDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Five rows, two month headers and three trades, and the offsets below depend on this
        // order.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 5);

        // The balance label shows the card's current remaining amount.
        assertEquals("￥79.00", ((TextView) activity.findViewById(R.id.mc_card_remaining_amount)).getText().toString());
        // this month's header and card payment, then January 2024's
        int first = list.getHeaderViewsCount() + 2;
        assertTrue(texts(list.getAdapter().getView(first, null, list)).toString().contains("2024年01月"));
        List<String> consume = texts(list.getAdapter().getView(first + 1, null, list));
        // Each trade row shows its kind and amount: spending here, and a top-up in the next row.
        assertTrue(consume.toString(), consume.contains("消费") && consume.contains("￥26.00"));
        List<String> charge = texts(list.getAdapter().getView(first + 2, null, list));
        assertTrue(charge.toString(), charge.contains("充值") && charge.contains("￥110.00"));
    }

    @Test
    public void thePersonalCentreCountsOnlyTheUsableCoupons() throws Exception {
        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The centre's coupon label counts only the usable coupons, here one.
        PropertyServiceSession.waitFor(() -> "1张可用".contentEquals(((TextView) activity.findViewById(R.id.coupon)).getText()));
    }
}
