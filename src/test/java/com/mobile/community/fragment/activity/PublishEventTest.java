package com.mobile.community.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.activity.bd.AddressSearchActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Organising an event: photo, title, text, start, end and sign-up deadline picked as a date then a
 * time, and a place found by the place search; the event is published with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEventTest {

    /**
     * Gives each test a fresh folder for its photo file, and removes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEventIsPublishedWithItsDatesTimesAndPlace() throws Exception {
        InitiatingActivity activity = Robolectric.buildActivity(InitiatingActivity.class).setup().get();
        File photo = folder.newFile("picnic.jpg");
        // The bytes are not a real image; only a path to an existing file is needed.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The form is the activity's first support fragment, which handles the image request code.
        Fragment form = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        // Hands the form what the image selector returns: a list holding the photo's path under
        // MultiImageSelector.EXTRA_RESULT.
        form.onActivityResult(BaseNewFragment.REQUEST_CODE_SELECT_IMAGE, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        ((EditText) activity.findViewById(R.id.pp_title)).setText("Spring picnic");
        ((EditText) activity.findViewById(R.id.pp_content)).setText("Bring a blanket");
        // The start field has the id select_circle_linear; 10 January 2027 at 09:00, which gives
        // the startTime checked below.
        pick(activity, R.id.select_circle_linear, 10, 9, 0);
        // The end is on the same day at 17:30.
        pick(activity, R.id.activity_end_date_linear, 10, 17, 30);
        // The sign-up deadline is 12:00 on that day.
        pick(activity, R.id.registration_deadline_linear, 10, 12, 0);

        activity.findViewById(R.id.activity_address_linear).performClick();
        // The place search is started for a result; its Intent is kept so the result can be routed
        // back to the form.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddressSearchActivity places = Robolectric.buildActivity(AddressSearchActivity.class, search).setup().get();
        ((EditText) places.findViewById(R.id.search_content)).setText("Clubhouse");
        ListView found = (ListView) places.findViewById(R.id.address_search_listview);
        // Waits until the search has listed at least one place.
        PropertyServiceSession.waitFor(() -> found.getAdapter().getCount() > 0);
        found.performItemClick(null, 0, 0);
        // Passes the search's result code and Intent back to the form, as the framework would when
        // the search closes.
        shadowOf(activity).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // The title bar's right button publishes the event.
        activity.findViewById(R.id.btn_right).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);
        // The first event on page 1 is taken to be the one just published.
        JsonObject event = session.call("Linli.ActivityService.activities", "{\"pageIndex\":1,\"pageSize\":10}")
                .getAsJsonArray("infos").get(0).getAsJsonObject();
        // Stored to the minute; month 0 given to updateDate becomes "01" here.
        assertEquals("2027-01-10 09:00", event.get("startTime").getAsString());
        assertEquals("2027-01-10 17:30", event.get("endTime").getAsString());
        // The place name and coordinate are those of the first search hit, which was picked.
        assertEquals("1 River Road, Tianhe", event.get("locationName").getAsString());
        assertEquals("23.1301", event.get("locationX").getAsString());
        // The one photo passed to the form was sent with the event.
        assertEquals(1, event.getAsJsonArray("images").size());
    }

    /** Taps the field, picks 2027-01-day in the date picker, then hour:minute in the time picker it opens. */
    private static void pick(Activity activity, int field, int day, int hour, int minute) {
        // The tap opens a DatePickerDialog, which is then taken as the latest dialog.
        activity.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January.
        date.updateDate(2027, 0, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date's positive button open the time picker before it is looked up.
        PropertyServiceSession.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the time before the next pick opens its own dialogs.
        PropertyServiceSession.idle();
    }
}
