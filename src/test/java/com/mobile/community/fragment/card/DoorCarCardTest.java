package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tile's door-card screen: a holder's card with its gate password; without one, an application. */
@RunWith(RobolectricTestRunner.class)
public class DoorCarCardTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ViewPager open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorCarCardActivity.class)
                .putExtra(DoorCarCardActivity.TYPE_EXTRA_STRING, 1);
        DoorCarCardActivity activity = Robolectric.buildActivity(DoorCarCardActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.door_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    @Test
    public void aHolderSeesTheDoorCardAndItsGatePassword() throws Exception {
        session.signIn("13800000023");
        View card = (View) open().getAdapter().instantiateItem(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        assertEquals("2580", ((TextView) card.findViewById(R.id.pop_gate_password)).getText().toString());
    }

    @Test
    public void withoutACardTheUserAppliesAndSeesTheApplicationPending() throws Exception {
        session.signIn("13800000032");
        ViewPager pager = open();
        View tip = PropertyServiceSession.waitFor(() -> {
            View v = pager.getChildAt(0);
            return v != null && v.findViewById(R.id.application_car_card) != null ? v : null;
        });
        assertEquals(View.VISIBLE, tip.findViewById(R.id.application_car_card).getVisibility());
        tip.findViewById(R.id.application_car_card).performClick();
        View pending = PropertyServiceSession.waitFor(() -> {
            View v = pager.getChildAt(0);
            return v != null && v.findViewById(R.id.written_describe).getVisibility() == View.VISIBLE ? v : null;
        });
        assertEquals(View.GONE, pending.findViewById(R.id.application_car_card).getVisibility());
    }
}
