package com.mobile.community.fragment.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.report.NewlyAddedReportActivity;
import com.mobile.community.activity.report.ReportForRepairsDetailActivity;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.PropertyServiceSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reporting a repair: the screen picks the resident's certified room, uploads the picked photo to
 * Qiniu (the stand-in) and submits a work order naming it, which the backend then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class NewlyAddedReportTest {

    /**
     * Created anew in setUp and stopped in tearDown for each test.
     */
    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000021");
        // Room 5 is xwindow and room 6 is other; the submission test expects room 5 to be offered
        // by default and to come back with pmsType xwindow in the stored order.
        session.call("property.residentService.saveResidentCertification",
                "{\"userCetificationInfos\":[{\"roomId\":5,\"pmsType\":\"xwindow\",\"lateAddress\":\"Building 1 Room 101\"},"
                        + "{\"roomId\":6,\"pmsType\":\"other\",\"lateAddress\":\"Shop 3\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void submitRepairUploadsThePhotoAndStoresWorkOrderForTheWindowRoom() throws Exception {
        // setup() runs create, start and resume, so the screen's room request has already been
        // sent when the wait begins.
        NewlyAddedReportActivity activity = Robolectric.buildActivity(NewlyAddedReportActivity.class).setup().get();
        TextView room = (TextView) activity.findViewById(R.id.tv_room);
        // Only the xwindow room qualifies, so it becomes the default choice.
        PropertyServiceSession.waitFor(() -> "Building 1 Room 101".contentEquals(room.getText()));

        // The bytes include a zero and a CR LF pair; the final assertArrayEquals compares them
        // byte for byte with what the backend stored, so any change to the content on its way
        // fails the test.
        File photo = File.createTempFile("tap", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, '\r', '\n', 7};
        Files.write(photo.toPath(), bytes);
        // Hands the picker's result straight to the fragment, with the request code and the path
        // list under MultiImageSelector.EXTRA_RESULT, so no picker activity is started.
        activity.getSupportFragmentManager().findFragmentById(R.id.user_cencer_login_fragment).onActivityResult(
                BaseNewFragment.REQUEST_CODE_SELECT_IMAGE, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                        MultiImageSelector.EXTRA_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        ((EditText) activity.findViewById(R.id.et_content)).setText("The kitchen tap leaks");
        // The test treats the activity finishing as the end of the upload and the submission.
        activity.findViewById(R.id.btn_right).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);

        JsonArray orders = session.call("property.repair.index", "{}").getAsJsonArray("infos");
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("The kitchen tap leaks", order.get("content").getAsString());
        // roomId is certified as the number 5 but read back with getAsString, which accepts either
        // form.
        assertEquals("5", order.get("roomId").getAsString());
        assertEquals("xwindow", order.get("pmsType").getAsString());
        assertTrue(order.has("type") && order.has("site"));
        assertArrayEquals(bytes, backend.uploaded(order.getAsJsonArray("imgs").get(0).getAsString()));
    }

    @Test
    public void emptyContentSendsNothing() throws Exception {
        NewlyAddedReportActivity activity = Robolectric.buildActivity(NewlyAddedReportActivity.class).setup().get();
        TextView room = (TextView) activity.findViewById(R.id.tv_room);
        // Waits for the default room so the click below lacks only the content.
        PropertyServiceSession.waitFor(() -> room.getText().length() > 0);

        activity.findViewById(R.id.btn_right).performClick();
        // idle() is used instead of waitFor because nothing is expected to happen; the checks then
        // show that the screen stayed open and that no order reached the backend.
        PropertyServiceSession.idle();

        assertEquals(false, activity.isFinishing());
        assertEquals(0, session.call("property.repair.index", "{}").getAsJsonArray("infos").size());
    }

    @Test
    public void theFirstStepOfARepairsTimelineHasItsMarker() throws Exception {
        // The order is created directly with repair.submit rather than through the screen;
        // detail() opens the detail screen on the returned businessID.
        View sent = detail(session.call("property.repair.submit", "{\"type\":\"1\",\"content\":\"Noisy pump\",\"roomId\":\"5\","
                + "\"lateAddress\":\"Building 1 Room 101\",\"site\":\"2\",\"pmsType\":\"xwindow\"}"));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends on each poll, so found may hold duplicates; only its first
        // entry is used.
        PropertyServiceSession.waitFor(() -> {
            sent.findViewsWithText(found, "提交申请", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        // The marker is looked up within the label's parent, the timeline row that holds the
        // label.
        ImageView marker = ((View) found.get(0).getParent()).findViewById(R.id.status_img);
        assertTrue(marker.getDrawable() != null && marker.getVisibility() == View.VISIBLE);
    }

    /**
     * Depth-first search that returns true if the view or any descendant is a TextView whose text
     * equals the string exactly; contentEquals compares against any CharSequence.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The businessID is passed as an int extra, so it must parse as a number; the decor view lets
     * shows() search the whole window.
     */
    private static View detail(JsonObject order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportForRepairsDetailActivity.class)
                .putExtra(ReportForRepairsDetailActivity.BUSINESS_ID, order.get("businessID").getAsInt());
        return Robolectric.buildActivity(ReportForRepairsDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void repairDetailShowsTheTypeWordAndTimelineAndAHandledOrderItsHandler() throws Exception {
        View sent = detail(session.call("property.repair.submit", "{\"type\":\"1\",\"content\":\"Noisy pump\",\"roomId\":\"5\","
                + "\"lateAddress\":\"Building 1 Room 101\",\"site\":\"2\",\"pmsType\":\"xwindow\"}"));
        // Waits for both the type word for type "1" and the first timeline label on the same
        // screen.
        PropertyServiceSession.waitFor(() -> shows(sent, "Complaint") && shows(sent, "提交申请"));

        // Under the second account, queryType 3 lists exactly one handled order, and its detail
        // must show the handler's name and phone.
        session.signIn("13800000023");
        JsonArray handled = session.call("property.repair.index", "{\"queryType\":3}").getAsJsonArray("infos");
        assertEquals(1, handled.size());
        View done = detail(handled.get(0).getAsJsonObject());
        PropertyServiceSession.waitFor(() -> shows(done, "Zhang Wei 020-00000011"));
        // reviewed, it leaves the handled tab for the reviewed one
        session.call("property.repair.review", "{\"businessID\":\"" + handled.get(0).getAsJsonObject().get("businessID").getAsString()
                + "\",\"satisfaction\":\"5\",\"customerIdea\":\"Quick and tidy\"}");
        assertEquals(0, session.call("property.repair.index", "{\"queryType\":3}").getAsJsonArray("infos").size());
        assertEquals(1, session.call("property.repair.index", "{\"queryType\":4}").getAsJsonArray("infos").size());
        // and its timeline ends with the review's words
        View reviewed = detail(handled.get(0).getAsJsonObject());
        PropertyServiceSession.waitFor(() -> shows(reviewed, "Quick and tidy"));
    }

    @Test
    public void aHandledStepWithAPhoneButNoHandlersNameShowsInTheTimeline() throws Exception {
        JsonObject order = session.call("property.repair.submit", "{\"type\":\"1\",\"content\":\"Noisy pump\",\"roomId\":\"5\","
                + "\"lateAddress\":\"Building 1 Room 101\",\"site\":\"2\",\"pmsType\":\"xwindow\"}");
        // The step carries a phone but no handler name; the test passes if the detail timeline
        // still renders the step's content.
        session.call("property.repair.modify", "{\"businessID\":\"" + order.get("businessID").getAsString() + "\",\"serviceState\":3,"
                + "\"steps\":[{\"serviceState\":3,\"content\":\"Pump mounts replaced\",\"phone\":\"020-00000011\",\"time\":1764914400000}]}");
        View done = detail(order);
        PropertyServiceSession.waitFor(() -> shows(done, "Pump mounts replaced"));
    }
}
