package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.stub.GatewayStandIn;
import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCDeviceLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.model.tc.TCTimeTask;
import com.jalvono.smarthome.tc.activity.TCDeviceLinkageActivity;
import com.jalvono.smarthome.tc.activity.TCTimeTaskActivity;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Gateway timed tasks and device linkages: a task added with its name, time and weekday, and a linkage added
 * from the dialog, are listed after the gateway keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class TCGatewayAddTest {

    private static final String SN = "E2A0B1C2D3E4F6";
    private GatewayStandIn gateway;
    /**
     * Holds whichever screen the test opened so tearDown can destroy it; it is null when no screen
     * was opened.
     */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayStandIn(SN, "1234", "Home gateway");
        gateway.scenes.put(2, "Away");
        gateway.start();
        AreaService.getInstance().setGateway("127.0.0.1", gateway.getPort());
    }

    @After
    public void tearDown() {
        // closing the screen stops the SDK it started
        if (screen != null) screen.pause().stop().destroy();
        gateway.stop();
        AreaService.getInstance().setGateway("127.0.0.1", 7800);
    }

    @Test
    public void anAddedTimedTaskIsListed() throws Exception {
        TCSenceRes.TCSence away = new TCSenceRes.TCSence();
        away.setId("2");
        away.setName("Away");
        ArrayList<TCSenceRes.TCSence> scenes = new ArrayList<>();
        scenes.add(away);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCTimeTaskActivity.class)
                .putExtra("num", SN).putParcelableArrayListExtra("TCSenceList", scenes);
        screen = Robolectric.buildActivity(TCTimeTaskActivity.class, intent).setup();
        TCTimeTaskActivity activity = (TCTimeTaskActivity) screen.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The add button is clicked only after the screen's first load has set the adapter.
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null);

        activity.findViewById(R.id.floating_action_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.task_name_et)).setText("Leave");
        // Tapping the time field opens a TimePickerDialog, which becomes the latest dialog.
        // Confirming 7:45 there must later appear as "07:45" on the listed task.
        add.findViewById(R.id.time_txt).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs pending work before the weekday box is touched.
        PropertyServiceSession.idle();
        CheckBox monday = (CheckBox) add.findViewById(R.id.week1_cb);
        // The box is pressed and then clicked, as a finger tap would do.
        monday.setPressed(true);
        monday.performClick();
        add.findViewById(R.id.dialog_tv_ok).performClick();

        // The count of real items, net of headers and footers, must reach one: the new task read
        // back from the gateway.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first real item sits right after the header views.
        TCTimeTask listed = (TCTimeTask) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Leave", listed.getTaskName());
        assertEquals("07:45", listed.getTime());
    }

    @Test
    public void aTaskTimeSetAfterTheAddDialogWasClosedIsSaved() throws Exception {
        gateway.timedTasks.put(gateway.nextId(), new Object[]{"Leave", 1, 7, 45, 0, (byte) 1, 2});
        TCSenceRes.TCSence away = new TCSenceRes.TCSence();
        away.setId("2");
        away.setName("Away");
        ArrayList<TCSenceRes.TCSence> scenes = new ArrayList<>();
        scenes.add(away);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCTimeTaskActivity.class)
                .putExtra("num", SN).putParcelableArrayListExtra("TCSenceList", scenes);
        screen = Robolectric.buildActivity(TCTimeTaskActivity.class, intent).setup();
        TCTimeTaskActivity activity = (TCTimeTaskActivity) screen.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The add dialog is opened and cancelled first, so the time change below happens with that
        // dialog closed.
        activity.findViewById(R.id.floating_action_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_cancle).performClick();
        PropertyServiceSession.idle();

        // getView builds the row at the header offset, which is the stored task. Clicking its time
        // field opens a picker for that task.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.time_txt).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PropertyServiceSession.waitFor(() -> (Integer) gateway.timedTasks.values().iterator().next()[2] == 9);
        assertEquals(30, gateway.timedTasks.values().iterator().next()[3]);
    }

    @Test
    public void aRefreshAfterTheGatewayDroppedEveryLinkageEmptiesTheList() throws Exception {
        // One linkage is stored before the screen opens, so the first load lists exactly one item.
        gateway.deviceLinkages.put(gateway.nextId(), new int[]{5, 1, 2});
        TCDeviceLinkageActivity activity = openLinkages();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // The gateway's linkages are cleared, then onRefresh on the screen's first fragment forces
        // a reload that finds none. The list must drop to zero items.
        gateway.deviceLinkages.clear();
        ((BaseNewListViewFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();

        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0);
    }

    @Test
    public void anAddedLinkageIsListed() throws Exception {
        TCDeviceLinkageActivity activity = openLinkages();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null);

        activity.findViewById(R.id.floating_action_btn).performClick();
        // The dialog is confirmed without changes. The listed linkage must therefore carry the
        // door sensor and Away, the only sub-device and scene the screen was given.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();

        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        TCDeviceLinkage listed = (TCDeviceLinkage) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Door sensor", listed.getDeviceName());
        assertEquals("Away", listed.getSceneName());
    }

    /** Opens the linkage screen of the gateway with the Away scene and a door sensor. */
    private TCDeviceLinkageActivity openLinkages() {
        TCSenceRes.TCSence away = new TCSenceRes.TCSence();
        away.setId("2");
        away.setName("Away");
        ArrayList<TCSenceRes.TCSence> scenes = new ArrayList<>();
        scenes.add(away);
        // The door sensor's id 5 is the same value as the first element of the linkage stored in
        // the refresh test.
        TCSubDevice door = new TCSubDevice();
        door.setId("5");
        door.setName("Door sensor");
        ArrayList<TCSubDevice> devices = new ArrayList<>();
        devices.add(door);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCDeviceLinkageActivity.class)
                .putExtra("num", SN).putParcelableArrayListExtra("TCSenceList", scenes)
                .putParcelableArrayListExtra("SubDevicesList", devices);
        // The controller is stored in screen so tearDown destroys this screen.
        screen = Robolectric.buildActivity(TCDeviceLinkageActivity.class, intent).setup();
        return (TCDeviceLinkageActivity) screen.get();
    }
}
