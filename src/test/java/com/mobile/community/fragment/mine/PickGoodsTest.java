package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.PickGoodsActivity;
import com.mobile.community.activity.mine.PickGoodsDetailActivity;
import com.mobile.community.bean.fresh.FreshAddress;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Redeeming a gift card: the chosen delivery address comes back to the form, the card is checked
 * with the backend, the detail screen confirms, and the redeem screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PickGoodsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000033");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCheckedCardIsConfirmedAndTheScreenCloses() throws Exception {
        PickGoodsActivity activity = Robolectric.buildActivity(PickGoodsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The address is built from JSON with Gson, so the bean gets the fields the form reads
        // without going through setters. The JSON keys must match FreshAddress's own field names
        // exactly, spelling included.
        FreshAddress address = new Gson().fromJson("{\"reciveName\":\"Li Lei\",\"phone\":\"13800000033\","
                + "\"fullAddress\":\"Riverside Gardens Building 1 Unit 1 101\"}", FreshAddress.class);
        activity.findViewById(R.id.receiving_information).performClick();
        // This pops the intent that the address tap started. Answering that same intent routes the
        // result, under the "addresseslList" extra, to the activity's result handling.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("addresseslList", address));
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        ((TextView) activity.findViewById(R.id.card_number)).setText("GC0001");
        ((TextView) activity.findViewById(R.id.exchange_number)).setText("8888");
        activity.findViewById(R.id.apply_btn).performClick();
        // The card check goes through the backend, so the detail start is polled for rather than
        // read at once. A null from the shadow means nothing has started yet.
        ShadowActivity.IntentForResult detail = PropertyServiceSession.waitFor(shadow::getNextStartedActivityForResult);
        assertEquals(PickGoodsDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("GC0001", detail.intent.getStringExtra("cardNumber"));

        // The result carries no extras, which shows that the redeem screen closes on the OK result
        // code alone.
        shadow.receiveResult(detail.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
