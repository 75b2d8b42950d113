/*
 * Walks a signed-in user from the recharge screen to the cashier, shows PaymentPwdSetPopupWindow
 * over the cashier and uses it to set a payment password. The test first checks the popup's code
 * button label, the field hints, and that the code field is wider than its button. It then
 * requests an SMS code, types it with a new password and confirms. Finally it asks the backend
 * whether a password is now set. The backend is started inside the test and stopped in tearDown.
 */
package com.mobile.community.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.mine.RechargeBalanceActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier's set-payment-password popup: its code button and fields say what they are, and a password is set. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPwdSetPopupTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPaymentPasswordIsSetWithTheSmsCode() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000093");
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        RechargeBalanceActivity topUp = Robolectric.buildActivity(RechargeBalanceActivity.class).setup().get();
        ((EditText) topUp.findViewById(R.id.recharge_balance_money)).setText("50");
        // Next with 50 entered starts the cashier; waitFor retries until an Intent has been
        // started and returns it.
        topUp.findViewById(R.id.recharge_balance_next).performClick();
        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(topUp).getNextStartedActivity());
        DefrayOrderActivity pay = Robolectric.buildActivity(DefrayOrderActivity.class, cashier).setup().get();
        // The cashier's fragment may not exist right after setup, so the lookup is retried until a
        // BaseNewFragment is found; it becomes the popup's host.
        BaseNewFragment host = PropertyServiceSession.waitFor(() -> {
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) if (f instanceof BaseNewFragment) return (BaseNewFragment) f;
            return null;
        });
        // What DefrayOrderFragment shows when the user has no payment password yet.
        PaymentPwdSetPopupWindow popup = new PaymentPwdSetPopupWindow(pay, host);
        popup.showAtLocation(pay.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The width comparison below needs the popup laid out, so pending work is run first.
        PropertyServiceSession.idle();

        TextView getCode = (TextView) popup.findViewById(R.id.popup_payment_pwd_set_btn_getvcode);
        EditText code = (EditText) popup.findViewById(R.id.popup_payment_pwd_set_et_vcode);
        EditText password = (EditText) popup.findViewById(R.id.popup_payment_pwd_set_et_password);
        assertEquals("Get code", getCode.getText().toString());
        assertTrue(code.getHint().length() > 0 && password.getHint().length() > 0);
        assertTrue(code.getWidth() > getCode.getWidth());

        // The code sent at sign-in is read first, so the later inequality proves the button
        // triggered a new SMS.
        String signInCode = backend.lastSmsCode("13800000093");
        getCode.performClick();
        // Waits until the button label ends in "s", as a seconds countdown does, before reading
        // the new code.
        PropertyServiceSession.waitFor(() -> getCode.getText().toString().endsWith("s"));
        String sms = backend.lastSmsCode("13800000093");
        assertNotEquals(signInCode, sms);
        code.setText(sms);
        password.setText("246810");
        popup.findViewById(R.id.popup_payment_pwd_set_btn_ok).performClick();
        // The popup closing marks the request as finished; the result is then checked with the
        // backend itself, not the UI.
        PropertyServiceSession.waitFor(() -> !popup.isShowing());
        assertEquals(1, session.call("base.payUserService.isSetPassword", "{}").get("isSetPassword").getAsInt());
    }
}
