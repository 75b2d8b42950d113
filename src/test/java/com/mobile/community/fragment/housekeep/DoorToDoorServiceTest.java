package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.DoorToDoorServiceActivity;
import com.mobile.community.activity.housekeep.MyReservationActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking a door-to-door service for the resident's room: the reservation then shows in My
 * reservations with its service and the booked time.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorToDoorServiceTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // The certified resident of the seed's room in Riverside Gardens.
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aBookingShowsInMyReservationsWithItsTime() throws Exception {
        DoorToDoorServiceActivity activity = Robolectric.buildActivity(DoorToDoorServiceActivity.class).setup().get();
        TextView room = (TextView) activity.findViewById(R.id.house_info);
        PropertyServiceSession.waitFor(() -> "Riverside Gardens Building 1 Unit 1 101".contentEquals(room.getText()));
        ((EditText) activity.findViewById(R.id.name)).setText("Wang Fang");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13800000023");
        ((TextView) activity.findViewById(R.id.select_time)).setText("2026-12-20 10:00");
        ((EditText) activity.findViewById(R.id.content)).setText("Fix the bathroom door");
        activity.findViewById(R.id.submit_btn).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);

        MyReservationActivity mine = Robolectric.buildActivity(MyReservationActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("房屋维修", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-20 10:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }
}
