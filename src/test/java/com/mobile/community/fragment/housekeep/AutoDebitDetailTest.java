package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.PropertyFeeByElectronicSignPayDetailActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seed's resident (13800000023) opens the auto-debit of January 2024 from the payment records. */
@RunWith(RobolectricTestRunner.class)
public class AutoDebitDetailTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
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
