package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.PropertyFeeDetailActivity;
import com.mobile.community.bean.activity.PropertyFeeInfo;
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
 * Paying a property-fee bill: the pay order goes to the backend, which takes no money and answers
 * unpaid, so no cashier opens and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeePayTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000022");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void payingABillIsAnsweredUnpaidAndOpensNoCashier() throws Exception {
        PropertyFeeInfo fee = new PropertyFeeInfo();
        fee.setHouseId(101111);
        fee.setTotalAmount(356.5);
        fee.setLateAddress("Riverside Gardens Building 1 Unit 1 101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyFeeDetailActivity.class)
                .putExtra("propertyFeeInfo", fee);
        PropertyFeeDetailActivity activity = Robolectric.buildActivity(PropertyFeeDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.payment_btn).performClick();
        // ToastUtils shows its own view, so the message is read from it.
        String toast = PropertyServiceSession.waitFor(() -> ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());

        assertTrue(toast, toast.contains("未支付"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
