package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.mine.RechargeBalanceActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Topping up the balance: the charge order goes to the backend and its number to the cashier; the
 * backend takes no money, so the screen stays open waiting for a payment that never succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeBalanceTest {

    private BackendStandIn backend;
    /**
     * Built anew after sign-in for each test, so every test begins from an untouched form.
     */
    private RechargeBalanceActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000032");
        activity = Robolectric.buildActivity(RechargeBalanceActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTopUpOpensTheCashierForTheUnpaidOrder() throws Exception {
        ((EditText) activity.findViewById(R.id.recharge_balance_money)).setText("50");
        activity.findViewById(R.id.recharge_balance_next).performClick();

        // The order is made through the backend before the cashier starts, so the started intent
        // is polled until the shadow reports one.
        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), cashier.getComponent().getClassName());
        assertNotNull(cashier.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noAmountSendsNoOrder() throws Exception {
        activity.findViewById(R.id.recharge_balance_next).performClick();
        // Lets pending work run before the checks, so a cashier start that came late would still
        // be seen by the null assertion.
        PropertyServiceSession.idle();

        EditText money = (EditText) activity.findViewById(R.id.recharge_balance_money);
        // The toast uses its own layout, so its text is read from the toast_content view inside
        // it.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        // The expected message is read from the field's hint, so the check follows whatever hint
        // text the layout gives.
        assertEquals(money.getHint().toString(), toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
