/*
 * Walks chains of fee-payment screens against a fresh backend. The resident is signed in and their
 * UserInfo set on CommunityApplication in setUp. Robolectric records started intents instead of
 * launching them, so each test builds the next activity from
 * shadowOf(...).getNextStartedActivity(). When a screen starts the next one only after a network
 * reply, that intent is polled with waitFor, which returns the first non-null value. Results are
 * read from views, from toasts through their own content view, from a fragment field, and from SMS
 * codes the backend keeps.
 */
package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.PaymentV5Activity;
import com.mobile.community.activity.housekeep.ElectionInvoiceDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeBindBankCardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeePrestoreActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
import com.mobile.community.activity.housekeep.PropertyFeeHistoryBillActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.fragment.payment.DefrayOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Paying a property-fee bill: the owner's unpaid bill is listed, paying it sets up an order that the
 * cashier opens with the bill's amount, and the backend, which takes no money, answers the payment
 * unpaid. The auto-debit of January 2024, opened from the payment records, finds the room's agreement;
 * a bank card signed with the code sent for it signs a room; an invoiced bill opens its e-invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeePayTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // The owner of the seed's room in Riverside Gardens.
        PropertyServiceSession session = new PropertyServiceSession(backend);
        // The session is local because only setUp needs it; the tests read everything through
        // views.
        session.signIn("13800000023");
        // What SplashActivity loads for a signed-in user.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aBillGoesToTheCashierWithItsAmountAndStaysUnpaid() throws Exception {
        PropertyFeeActivity list = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // A data row exists once the count exceeds the header and footer views.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Data rows start below the headers.
        int first = rows.getHeaderViewsCount();
        android.view.View row = rows.getAdapter().getView(first, null, rows);
        assertEquals("Riverside Gardens Building 1 Unit 1 101",
                ((TextView) row.findViewById(R.id.property_item_title)).getText().toString());
        // The row's prepay button opens the bill's detail, as the next assert checks.
        row.findViewById(R.id.prepay_btn).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PropertyFeeDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PropertyFeeDetailActivity detail = Robolectric.buildActivity(PropertyFeeDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.payment_btn).performClick();
        // The detail starts the cashier only after its order request returns, so the intent is
        // polled.
        Intent cashierIntent = PropertyServiceSession.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), cashierIntent.getComponent().getClassName());

        DefrayOrderActivity cashier = Robolectric.buildActivity(DefrayOrderActivity.class, cashierIntent).setup().get();
        TextView total = (TextView) cashier.findViewById(R.id.order_total_money);
        // The cashier's total arrives asynchronously. Waiting for this exact text checks the
        // bill's amount reached the order.
        PropertyServiceSession.waitFor(() -> "¥356.50".contentEquals(total.getText()));
        // A payment method is chosen before the pay button is pressed.
        cashier.findViewById(R.id.alipay_payment_relative).performClick();
        cashier.findViewById(R.id.goto_payment_linear_layout).performClick();
        // ToastUtils shows its own view, so the message is read from it.
        String toast = PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());

        // The backend takes no money, so the payment comes back with the unpaid message and no
        // result screen opens.
        assertTrue(toast, toast.contains("未支付"));
        assertNull(shadowOf(cashier).getNextStartedActivity());
        // the WeChat mini program is handed the order's parameters that the bill's detail saved
        ((DefrayOrderFragment) cashier.getSupportFragmentManager().getFragments().get(0)).sendWechatMiniProgram();
    }

    @Test
    public void theV5CashierOfAHillsideQuickPayHasAPayButtonThatStaysUnpaid() throws Exception {
        // A second session signs in a Hillside Court resident. Setting its UserInfo replaces the
        // owner's set in setUp.
        PropertyServiceSession hillside = new PropertyServiceSession(backend);
        hillside.signIn("13800000027");
        CommunityApplication.setUserInfo(new Gson().fromJson(hillside.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        // quick pay of the room's fee (source 2), which Hillside Court takes on the V5 cashier
        PropertyFeeInfo room = new Gson().fromJson(hillside.call("property.lateFeeService.getLateFeeList", "{}")
                .getAsJsonArray("infos").get(0), PropertyFeeInfo.class);
        // The room comes from the first entry of the fee list. Source 2 selects the quick-pay
        // path, which opens PaymentV5Activity.
        PropertyFeePrestoreActivity quick = Robolectric.buildActivity(PropertyFeePrestoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyFeePrestoreActivity.class)
                        .putExtra("propertyFeeInfo", room).putExtra("source", 2)).setup().get();
        ((TextView) quick.findViewById(R.id.pre_amount)).setText("50");
        // Starting the cashier waits on a reply, hence the polled intent.
        quick.findViewById(R.id.payment_btn).performClick();
        Intent intent = PropertyServiceSession.waitFor(() -> shadowOf(quick).getNextStartedActivity());
        PaymentV5Activity cashier = Robolectric.buildActivity(PaymentV5Activity.class, intent).setup().get();
        LinearLayout methods = (LinearLayout) cashier.findViewById(R.id.pay_payment);
        // The payment methods are added after loading. More than one child is needed before the
        // second is clicked.
        PropertyServiceSession.waitFor(() -> methods.getChildCount() > 1);
        methods.getChildAt(1).performClick();

        View pay = cashier.findViewById(R.id.goto_payment_linear_layout);
        // Checks the button is actually laid out with a height, not merely present.
        assertTrue(pay.isShown() && pay.getHeight() > 0);
        ArrayList<View> words = new ArrayList<>();
        // findViewsWithText matches text containing the word, ignoring case. Exactly one match
        // means a single Pay label inside the button.
        pay.findViewsWithText(words, "Pay", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        pay.performClick();
        String toast = PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());
        // As with the first cashier, the backend answers the payment unpaid.
        assertTrue(toast, toast.contains("未支付"));
    }

    @Test
    public void theDebitDetailFindsTheRoomsSignedAgreement() throws Exception {
        // as the payment records open it (local 0)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyFeeByElectronicSignPayDetailActivity.class)
                .putExtra(PropertyFeeByElectronicSignPayDetailActivity.ORDERNO, "EO202401")
                .putExtra(PropertyFeeByElectronicSignPayDetailActivity.LOCAL, 0);
        // ORDERNO and LOCAL are the keys the screen reads; the values are those the payment
        // records pass.
        PropertyFeeByElectronicSignPayDetailActivity activity = Robolectric.buildActivity(PropertyFeeByElectronicSignPayDetailActivity.class, intent).setup().get();
        PropertyFeeByElectronicSignPayDetailFragment detail = (PropertyFeeByElectronicSignPayDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.user_cencer_login_fragment);
        // Returning null while the address is empty keeps waitFor polling until the agreement's
        // room has loaded.
        assertEquals("Riverside Gardens Building 1 Unit 1 101", PropertyServiceSession.waitFor(() -> {
            String address = ((TextView) activity.findViewById(R.id.tv_address)).getText().toString();
            return address.isEmpty() ? null : address;
        }));

        // the room's agreement, which the screen's change-card action hands on
        PropertyServiceSession.waitFor(() -> detail.info);
        // The fragment's info field holds the agreement once loaded. The card number is kept
        // masked.
        assertEquals("6222****0001", detail.info.getAcctNo());
        // The roomId is kept as a string.
        assertEquals("101111", detail.info.getRoomId());
    }

    @Test
    public void aCardSignedWithTheCodeSentForItSignsTheRoom() throws Exception {
        PropertyFeeByElectronicActivity list = Robolectric.buildActivity(PropertyFeeByElectronicActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Two data rows are needed, because the second one is used.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1);
        // the owner's second room (102), not signed yet
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.btn_sign).performClick();
        // The bind screen is built from the intent the row's sign button started.
        PropertyFeeBindBankCardActivity bind = Robolectric.buildActivity(PropertyFeeBindBankCardActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText card = (EditText) bind.findViewById(R.id.edit_card);
        // The card field takes focus first, so moving focus away afterwards triggers the bank
        // lookup.
        card.requestFocus();
        card.setText("6222020000000000000");
        // leaving the field looks the card's bank up
        bind.findViewById(R.id.edit_name).requestFocus();
        TextView bank = (TextView) bind.findViewById(R.id.tv_card_sender);
        // The bank name shows once the lookup reply is handled.
        PropertyServiceSession.waitFor(() -> "ICBC".contentEquals(bank.getText()));
        ((EditText) bind.findViewById(R.id.edit_name)).setText("Wang Fang");
        ((EditText) bind.findViewById(R.id.edit_identify)).setText("44010119900101002X");
        // the card's phone, not the account's: the code goes there
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13900000077");
        View getCode = bind.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // The code is read only after the button is disabled, so it is the code whose reply the
        // app handled.
        String code = PropertyServiceSession.waitFor(() -> getCode.isEnabled() ? null : backend.lastSmsCode("13900000077"));
        ((EditText) bind.findViewById(R.id.edit_code)).setText(code);
        // The agreement text is tapped before Next is pressed.
        bind.findViewById(R.id.tv_agreement_text).performClick();
        bind.findViewById(R.id.btn_next).performClick();
        // The screen finishes once the card is signed.
        PropertyServiceSession.waitFor(bind::isFinishing);

        // A new list instance reloads the rooms from the backend.
        PropertyFeeByElectronicActivity again = Robolectric.buildActivity(PropertyFeeByElectronicActivity.class).setup().get();
        ListView signed = (ListView) again.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> signed.getAdapter().getCount() > signed.getHeaderViewsCount() + 1);
        // After signing, the second room's sign button is no longer visible.
        assertNotEquals(View.VISIBLE, signed.getAdapter().getView(signed.getHeaderViewsCount() + 1, null, signed)
                .findViewById(R.id.btn_sign).getVisibility());
    }

    @Test
    public void anInvoicedBillOpensTheInvoicesPdf() throws Exception {
        PropertyFeeActivity list = Robolectric.buildActivity(PropertyFeeActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Same path as the payment test: the first bill's prepay button opens its detail.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.prepay_btn).performClick();
        PropertyFeeDetailActivity detail = Robolectric.buildActivity(PropertyFeeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The history button opens the room's past bills.
        detail.findViewById(R.id.history_bill_btn).performClick();
        PropertyFeeHistoryBillActivity history = Robolectric.buildActivity(PropertyFeeHistoryBillActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // the room takes e-invoices: the Apply bar shows
        assertTrue(history.findViewById(R.id.invoice_appay_btn).isShown());
        ListView bills = (ListView) history.findViewById(R.id.listview);
        // More than two laid-out children means the header plus at least two bill rows.
        PropertyServiceSession.waitFor(() -> bills.getChildCount() > 2);
        // November's bill (below the header), invoiced
        bills.performItemClick(bills.getChildAt(1), 1, 0);

        ElectionInvoiceDetailActivity invoice = Robolectric.buildActivity(ElectionInvoiceDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The PDF view's first child holds the rendered pages.
        ViewGroup pages = (ViewGroup) ((ViewGroup) invoice.findViewById(R.id.pdf_view)).getChildAt(0);
        // Pages are added asynchronously; waitFor returns the first one once it exists.
        TextView page = PropertyServiceSession.waitFor(() -> (TextView) pages.getChildAt(0));
        // The page text must carry the invoiced amount.
        assertTrue(page.getText().toString(), page.getText().toString().contains("Amount: 356.00"));
    }
}
