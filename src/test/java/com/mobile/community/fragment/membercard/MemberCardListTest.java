/*
 * Gives a signed-in user one member card through the backend with a remaining charge amount of
 * 5000, which the screens show as fifty yuan. It then checks the card list, a payment paid wholly
 * by card, and the cap on the card amount. The list and payment screens load over the backend
 * asynchronously, so each step waits on what the screen shows before it acts.
 */
package com.mobile.community.fragment.membercard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.membercard.MemberCardActivity;
import com.mobile.community.activity.membercard.MemberCardListActivity;
import com.mobile.community.activity.membercard.MemberCardPaymentActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My member cards: the cards the backend holds for the user are listed, and a tap opens the card; a
 * payment wholly by card comes off the card's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardListTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000035");
        // This seller uid is the one the payment tests open the screen with, so the payment screen
        // finds this card.
        session.call("Business.MscTradeServer.receiveCard", "{\"sellerUid\":\"S900\",\"cardNo\":\"MC0001\",\"cardName\":\"Gold\","
                + "\"receiveStatus\":1,\"remainChargeAmount\":5000,\"sellerInfo\":{\"sellerName\":\"Corner Bakery\","
                + "\"phone\":\"020-00000009\",\"sellerAddress\":\"2 River Road\"}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void myCardsAreListedAndOpen() throws Exception {
        MemberCardListActivity activity = Robolectric.buildActivity(MemberCardListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The list wraps its adapter to add header and footer rows, so counting the wrapped
        // adapter counts cards only.
        PropertyServiceSession.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // With a card present, the empty-data panel has to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.emptydata_ll).getVisibility());

        list.performItemClick(null, 0, 0);

        // The card reaches its screen as a serializable extra under the activity's own key.
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("MC0001", ((MemberCard) card.getSerializableExtra(MemberCardActivity.PARAM_MEMBER_CARD)).getCardNo());
    }

    @Test
    public void aPaymentWhollyByCardComesOffTheBalance() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberCardPaymentActivity.class).putExtra(MemberCardPaymentActivity.PARAM_SELLER_UID, "S900");
        MemberCardPaymentActivity pay = Robolectric.buildActivity(MemberCardPaymentActivity.class, open).setup().get();
        EditText card = (EditText) pay.findViewById(R.id.mc_card_remaining_amount);
        // The card field's hint starts with the balance text only after the seller's card has
        // loaded.
        PropertyServiceSession.waitFor(() -> String.valueOf(card.getHint()).startsWith("卡内余额"));
        ((EditText) pay.findViewById(R.id.mc_card_total_payment)).setText("20");
        // The card amount equals the total, so nothing is left to pay by other means.
        card.setText("20");
        pay.findViewById(R.id.btn_ok).performClick();
        // The payment screen finishes itself after the backend accepts the order.
        PropertyServiceSession.waitFor(pay::isFinishing);

        // A fresh list activity rereads the cards, so the row shows the balance after the trade:
        // 50.00 less 20 gives ￥30.00.
        MemberCardListActivity cards = Robolectric.buildActivity(MemberCardListActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> {
            // the first row, once the list holds the card (not its loading row)
            TextView left = list.getChildCount() > 0 ? (TextView) list.getChildAt(0).findViewById(R.id.member_card_remaining_amount) : null;
            // The child-count check covers the time before the list has laid out any row.
            return left != null && "￥30.00".contentEquals(left.getText());
        });
    }

    @Test
    public void theAmountByCardStopsAtTheBalance() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberCardPaymentActivity.class).putExtra(MemberCardPaymentActivity.PARAM_SELLER_UID, "S900");
        MemberCardPaymentActivity pay = Robolectric.buildActivity(MemberCardPaymentActivity.class, open).setup().get();
        EditText card = (EditText) pay.findViewById(R.id.mc_card_remaining_amount);
        PropertyServiceSession.waitFor(() -> String.valueOf(card.getHint()).startsWith("卡内余额"));
        ((EditText) pay.findViewById(R.id.mc_card_total_payment)).setText("80");
        // Sixty exceeds the fifty-yuan balance from setUp, so the screen clears the field as it is
        // typed.
        card.setText("60");

        // No wait is needed, because the check runs as the text changes.
        assertEquals("", card.getText().toString());
        // With nothing taken from the card, the full 80 remains as the real payment.
        assertEquals("￥80.00", ((EditText) pay.findViewById(R.id.mc_card_real_pay)).getText().toString());
    }
}
