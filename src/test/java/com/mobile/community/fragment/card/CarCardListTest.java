package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.NewCarCardActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car-card screen shows the cards the property keeps for the user's mobile. */
@RunWith(RobolectricTestRunner.class)
public class CarCardListTest {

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
    public void theUsersCarCardIsShown() throws Exception {
        NewCarCardActivity activity = Robolectric.buildActivity(NewCarCardActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.new_car_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);

        View card = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_car_card_bg).getVisibility());
        assertEquals("Monthly card\nBuilding 1 Unit 1 101", ((TextView) card.findViewById(R.id.new_car_card_car_type)).getText().toString());
    }
}
