/*
 * Drives real activities under Robolectric against a backend that is started for each test and
 * stopped after it. The session signs the resident in before any screen is built. Each step that
 * waits on a network reply polls with waitFor until the views change. Rows are read from the list
 * adapter, where data starts after the header views and footer views are left out of the count.
 * The second test creates its repairs through session.call before the list opens, so the list has
 * more than one page to load.
 */
package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.DoorToDoorServiceActivity;
import com.mobile.community.activity.housekeep.MyRepairActivity;
import com.mobile.community.activity.housekeep.MyReservationActivity;
import com.mobile.community.bean.bighoursekeeper.ServiceInfo;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking a door-to-door service for the resident's room: the reservation then shows in My
 * reservations with its service and the booked time. A repair in My repairs opens itself once
 * the list has loaded its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorToDoorServiceTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        // A new backend is started for each test and stopped in tearDown, so bookings and repairs
        // made in one test are not shared with another.
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        // The certified resident of the seed's room in Riverside Gardens.
        session.signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aBookingShowsInMyReservationsWithItsTime() throws Exception {
        DoorToDoorServiceActivity activity = Robolectric.buildActivity(DoorToDoorServiceActivity.class).setup().get();
        TextView room = (TextView) activity.findViewById(R.id.house_info);
        // The room arrives asynchronously. Filling and submitting the form only after it shows
        // ties the booking to that room.
        PropertyServiceSession.waitFor(() -> "Riverside Gardens Building 1 Unit 1 101".contentEquals(room.getText()));
        ((EditText) activity.findViewById(R.id.name)).setText("Wang Fang");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13800000023");
        ((TextView) activity.findViewById(R.id.select_time)).setText("2026-12-20 10:00");
        ((EditText) activity.findViewById(R.id.content)).setText("Fix the bathroom door");
        // Submitting sends the booking. The form fields set above are what it carries.
        activity.findViewById(R.id.submit_btn).performClick();
        // The activity finishes itself once the booking is handled, so waiting for isFinishing
        // ensures the reservation exists before My reservations loads.
        PropertyServiceSession.waitFor(activity::isFinishing);

        MyReservationActivity mine = Robolectric.buildActivity(MyReservationActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        // The adapter is null until the first load. A real row exists only when the count exceeds
        // header plus footer views.
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row sits at index getHeaderViewsCount(), just below any headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row's title is the service's name, not the content typed into the form.
        assertEquals("房屋维修", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The time is the exact text set in select_time, carried through the backend unchanged.
        assertEquals("2026-12-20 10:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aRepairOnTheFirstPageOpensItselfAfterTheNextPageLoads() throws Exception {
        // Twelve repairs with serviceType 2. The first page shows ten of them, which leaves two
        // for the next page.
        for (int i = 1; i <= 12; i++) {
            session.call("property.serviceApply.createRequsetBill", "{\"serviceType\":2,\"content\":\"Repair " + i + "\"}");
        }
        MyRepairActivity mine = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview);
        // The count minus the footer equals 10 only once exactly the first page is in the list.
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 10);
        // scrolled to the end, the list loads its next page
        list.setSelection(list.getCount() - 1);
        // Idling the main looper applies the selection's layout before the scroll callback below
        // checks the list's position.
        shadowOf(Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) mine.getSupportFragmentManager().findFragmentById(R.id.user_cencer_login_fragment))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Passing 10 shows that the second page has been appended to the first.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 10);

        // Row 1 is on the first page. It is clicked after the append to check that positions still
        // map to the same item.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 0);
        // Robolectric records started intents rather than launching them. The serviceInfo extra is
        // the item the click handed on.
        ServiceInfo opened = (ServiceInfo) shadowOf(mine).getNextStartedActivity().getSerializableExtra("serviceInfo");
        // The opened item must carry the same content as the adapter's item at that position.
        assertEquals(((ServiceInfo) list.getAdapter().getItem(1)).getContent(), opened.getContent());
    }
}
