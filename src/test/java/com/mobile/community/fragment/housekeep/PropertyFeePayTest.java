package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.housekeep.PropertyFeeActivity;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a property-fee bill: the owner's unpaid bill is listed, paying it sets up an order that the
 * cashier opens with the bill's amount, and the backend, which takes no money, answers the payment
 * unpaid. The auto-debit of January 2024, opened from the payment records, finds the room's agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeePayTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // The owner of the seed's room in Riverside Gardens.
        PropertyServiceSession session = new PropertyServiceSession(backend);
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
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        int first = rows.getHeaderViewsCount();
        android.view.View row = rows.getAdapter().getView(first, null, rows);
        assertEquals("Riverside Gardens Building 1 Unit 1 101",
                ((TextView) row.findViewById(R.id.property_item_title)).getText().toString());
        row.findViewById(R.id.prepay_btn).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PropertyFeeDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        PropertyFeeDetailActivity detail = Robolectric.buildActivity(PropertyFeeDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.payment_btn).performClick();
        Intent cashierIntent = PropertyServiceSession.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), cashierIntent.getComponent().getClassName());

        DefrayOrderActivity cashier = Robolectric.buildActivity(DefrayOrderActivity.class, cashierIntent).setup().get();
        TextView total = (TextView) cashier.findViewById(R.id.order_total_money);
        PropertyServiceSession.waitFor(() -> "¥356.50".contentEquals(total.getText()));
        cashier.findViewById(R.id.alipay_payment_relative).performClick();
        cashier.findViewById(R.id.goto_payment_linear_layout).performClick();
        // ToastUtils shows its own view, so the message is read from it.
        String toast = PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());

        assertTrue(toast, toast.contains("未支付"));
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void theDebitDetailFindsTheRoomsSignedAgreement() throws Exception {
        // as the payment records open it (local 0)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyFeeByElectronicSignPayDetailActivity.class)
                .putExtra(PropertyFeeByElectronicSignPayDetailActivity.ORDERNO, "EO202401")
                .putExtra(PropertyFeeByElectronicSignPayDetailActivity.LOCAL, 0);
        PropertyFeeByElectronicSignPayDetailActivity activity = Robolectric.buildActivity(PropertyFeeByElectronicSignPayDetailActivity.class, intent).setup().get();
        PropertyFeeByElectronicSignPayDetailFragment detail = (PropertyFeeByElectronicSignPayDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.user_cencer_login_fragment);
        assertEquals("Riverside Gardens Building 1 Unit 1 101", PropertyServiceSession.waitFor(() -> {
            String address = ((TextView) activity.findViewById(R.id.tv_address)).getText().toString();
            return address.isEmpty() ? null : address;
        }));

        // the room's agreement, which the screen's change-card action hands on
        PropertyServiceSession.waitFor(() -> detail.info);
        assertEquals("6222****0001", detail.info.getAcctNo());
        assertEquals("101111", detail.info.getRoomId());
    }
}
