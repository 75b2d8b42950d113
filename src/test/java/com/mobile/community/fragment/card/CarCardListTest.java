/*
 * Checks the car-card list and a stored-value top-up for the seeded resident 13800000023, signed
 * in once in setUp against a fresh BackendStandIn. The first test reads the pager's pages. The
 * second follows the top-up across four screens: the recharge form, the cashier, the fee history
 * opened from the top-up screen, and the detail opened from the unpaid row. Each later screen is
 * built from the intent the one before started, read with getNextStartedActivity.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.card.NewCarCardActivity;
import com.mobile.community.activity.card.ParkingFeeHistoryActivity;
import com.mobile.community.activity.card.ParkingFeeHistoryDetailActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The car-card screen shows the cards the property keeps for the user's mobile; the resident tops up the
 * stored-value card CC0002 and finds the unpaid top-up in its history.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCardListTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // The session object is used only for this sign-in; the waits below use its static
        // waitFor.
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theUsersCarCardIsShown() throws Exception {
        NewCarCardActivity activity = Robolectric.buildActivity(NewCarCardActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.new_car_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);

        // Page 0 is instantiated with the pager itself as the container. Two cards are expected,
        // and the first card's type line joins the card kind and the room with a line break.
        View card = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_car_card_bg).getVisibility());
        assertEquals("Monthly card\nBuilding 1 Unit 1 101", ((TextView) card.findViewById(R.id.new_car_card_car_type)).getText().toString());
    }

    @Test
    public void aTopUpOpensTheCashierWithItsAmountAndIsListedUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCarCardActivity.class)
                .putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, "CC0002")
                .putExtra(RechargeCarCardActivity.CARCARD_TYPE_EXTRA, 1).putExtra(RechargeCarCardActivity.CARCARD_CODE_EXTRA, "8");
        // The card is opened with type 1 and code "8"; the balance reading "50.00" shows its data
        // has loaded before the amount is typed.
        Activity topUp = Robolectric.buildActivity(RechargeCarCardActivity.class, intent).setup().get();
        TextView balance = topUp.findViewById(R.id.recharge_carcard_balance);
        PropertyServiceSession.waitFor(() -> "50.00".contentEquals(balance.getText()));
        ((EditText) topUp.findViewById(R.id.recharge_carcard_money)).setText("20");
        topUp.findViewById(R.id.rechange_carcard_submit).performClick();

        Intent cashierIntent = PropertyServiceSession.waitFor(() -> shadowOf(topUp).getNextStartedActivity());
        // The cashier is built from the intent the top-up started, and its total must read ¥20.00,
        // matching the 20 typed on the form.
        DefrayOrderActivity cashier = Robolectric.buildActivity(DefrayOrderActivity.class, cashierIntent).setup().get();
        TextView total = cashier.findViewById(R.id.order_total_money);
        PropertyServiceSession.waitFor(() -> "¥20.00".contentEquals(total.getText()));

        // the history behind the title's right button
        topUp.findViewById(R.id.btn_right).performClick();
        Activity history = Robolectric.buildActivity(ParkingFeeHistoryActivity.class, shadowOf(topUp).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.listview);
        // Rows beyond the header and footer views exist once the history has loaded.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        int at = -1;
        // Scans only the data rows between headers and footers, and stops at the first row marked
        // "待支付" (to be paid), whose amount must read ¥20. at is an adapter position with headers
        // counted, which is what performItemClick takes.
        for (int i = rows.getHeaderViewsCount(); at < 0 && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("待支付".contentEquals(((TextView) row.findViewById(R.id.item_list_parking_status)).getText())) {
                assertEquals("¥20", ((TextView) row.findViewById(R.id.item_list_parking_money)).getText().toString());
                at = i;
            }
        }
        rows.performItemClick(null, at, 0);

        Activity detail = Robolectric.buildActivity(ParkingFeeHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail shows the amount with the full-width ￥ sign and two decimals. Because the
        // bill is unpaid, the pay-time row is hidden. The creation time must not start with 1970,
        // the year of epoch time zero.
        assertEquals("￥20.00", ((TextView) detail.findViewById(R.id.parking_car_recode_detail_recharge_money)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.parking_fee_history_paytime_layout).getVisibility());
        assertFalse(((TextView) detail.findViewById(R.id.parking_fee_history_creattime)).getText().toString().startsWith("1970"));
    }
}
