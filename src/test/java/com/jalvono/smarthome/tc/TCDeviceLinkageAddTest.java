package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.stub.GatewayStandIn;
import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCDeviceLinkage;
import com.jalvono.smarthome.model.tc.TCSenceRes;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCDeviceLinkageActivity;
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

/** Gateway device linkages: a linkage added from the dialog is listed after the gateway keeps it. */
@RunWith(RobolectricTestRunner.class)
public class TCDeviceLinkageAddTest {

    private static final String SN = "E2A0B1C2D3E4F7";
    private GatewayStandIn gateway;
    private ActivityController<TCDeviceLinkageActivity> screen;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayStandIn(SN, "1234", "Home gateway");
        gateway.scenes.put(2, "Away");
        gateway.start();
        AreaService.getInstance().setGateway("127.0.0.1", gateway.getPort());
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        gateway.stop();
        AreaService.getInstance().setGateway("127.0.0.1", 7800);
    }

    @Test
    public void anAddedLinkageIsListed() throws Exception {
        TCSenceRes.TCSence away = new TCSenceRes.TCSence();
        away.setId("2");
        away.setName("Away");
        ArrayList<TCSenceRes.TCSence> scenes = new ArrayList<>();
        scenes.add(away);
        TCSubDevice door = new TCSubDevice();
        door.setId("5");
        door.setName("Door sensor");
        ArrayList<TCSubDevice> devices = new ArrayList<>();
        devices.add(door);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCDeviceLinkageActivity.class)
                .putExtra("num", SN).putParcelableArrayListExtra("TCSenceList", scenes)
                .putParcelableArrayListExtra("SubDevicesList", devices);
        screen = Robolectric.buildActivity(TCDeviceLinkageActivity.class, intent).setup();
        TCDeviceLinkageActivity activity = screen.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null);

        activity.findViewById(R.id.floating_action_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();

        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        TCDeviceLinkage listed = (TCDeviceLinkage) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Door sensor", listed.getDeviceName());
        assertEquals("Away", listed.getSceneName());
    }
}
